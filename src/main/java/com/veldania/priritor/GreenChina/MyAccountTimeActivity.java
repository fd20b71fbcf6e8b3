/*
 * Lets the user pick a start date and an end date on three wheels (year, month and day), and
 * returns both dates as yyyy-MM-dd text. The start date passed in as startTimeFlag, or today,
 * seeds the wheels through initYearMonthDay. Every wheel change runs updateDateWheels, which
 * rebuilds the month and day ranges and writes the composed date into whichever text view has its
 * underline visible. Tapping a text view moves the underline and reseeds the wheels from that
 * view's text. Submit checks that the end is not before the start and hands both strings back as
 * the activity result.
 */
package com.veldania.priritor.GreenChina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.league.wheel.WheelView;
import com.veldania.priritor.league.wheel.NumericWheelAdapter;
import com.veldania.priritor.league.wheel.OnWheelChangedListener;
import com.veldania.priritor.signin.DateUtils;
import com.veldania.priritor.utils.ObjectUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚动选择器
 */
public class MyAccountTimeActivity extends BaseActivity implements View.OnClickListener {
    
    boolean showUnit = true;
    /**
     * Number of years the year wheel reaches back from the current calendar year. It also offsets
     * a wheel index into a real year, and initYearMonthDay sets it to 100.
     */
    private int yearBase = 80;
    /**
     * Zero-based month and day indexes parsed from the seed date, e.g. 2020-06-15 gives 5 and 14.
     */
    private int selectedMonth = 5;
    private int selectedDay = 14;
    /**
     * Year parsed from the seed date, used only to place the year wheel.
     */
    private int currentYear = 0;
    private Button submitButton;
    private Button cancelButton;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private WheelTextAdapter yearAdapter;
    private WheelTextAdapter monthAdapter;
    private WheelTextAdapter dayAdapter;

    /**
     * Last date composed by updateDateWheels, in yyyy-MM-dd form.
     */
    private String selectedDate;
    private String startTimeFlag;
    private String endTimeFlag;
    private TextView startTimeView;
    private TextView startTimeLine;
    private TextView endTimeView;
    private TextView endTimeLine;
    /**
     * These three are set only when the wheels are seeded from today (cur is true): today's
     * zero-based month and day, and today's year. updateDateWheels uses them to stop the month and
     * day wheels at today when the selected year equals yearThreshold.
     */
    private int currentMonth;
    private int currentDay;
    private int yearThreshold;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.my_account_time_select_layout);
        startTimeFlag = getIntent().getStringExtra("startTimeFlag");
        endTimeFlag = getIntent().getStringExtra("endTimeFlag");
        yearWheel = (WheelView)findViewById(R.id.year);
        monthWheel = (WheelView)findViewById(R.id.month);
        dayWheel = (WheelView)findViewById(R.id.day);
        submitButton = (Button)findViewById(R.id.submit);
        cancelButton = (Button)findViewById(R.id.cancel);
        startTimeView = (TextView)findViewById(R.id.startTime);
        startTimeView.setOnClickListener(this);
        startTimeLine = (TextView)findViewById(R.id.startTime_line);
        endTimeView = (TextView)findViewById(R.id.endTime);
        endTimeLine = (TextView)findViewById(R.id.endTime_line);
        endTimeView.setOnClickListener(this);
        // Only the end underline is hidden here; the underline states decide which text view
        // updateDateWheels writes into.
        endTimeLine.setVisibility(View.INVISIBLE);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // A passed start date seeds the wheels without setting the today limits; otherwise today
        // seeds them and becomes the upper bound.
        if (!ObjectUtils.isEmpty(startTimeFlag)){
            startTimeView.setText(startTimeFlag);
            initYearMonthDay(MyAccountTimeActivity.this, DateUtils.parseToMillis(startTimeFlag,"yyyy-MM-dd"),false);
        } else {
            initYearMonthDay(MyAccountTimeActivity.this, System.currentTimeMillis(),true);
        }
        if (!ObjectUtils.isEmpty(endTimeFlag)) {
            endTimeView.setText(endTimeFlag);
        }
    }

    /**
     * 
     * @param context
     * @param currentMillis 时间戳毫秒值
     */
    public void initYearMonthDay(Context context, long currentMillis, boolean cur) {
        // The millis are formatted in the default time zone and split on '-' to get the year and
        // the zero-based month and day; cur marks the seed as today.
        Date date = new Date(currentMillis);
        DateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = dateForm.format(date);
        if (cur) {
            today = dateStr;
        }
        if(dateStr!=null&&dateStr.contains("-")){
            String[] dateStrs = dateStr.split("-");
            currentYear = Integer.parseInt(dateStrs[0]);
            yearBase = 100;
            selectedMonth = Integer.parseInt(dateStrs[1]) - 1;
            selectedDay = Integer.parseInt(dateStrs[2]) - 1;
            if (cur) {
                currentMonth = selectedMonth;
                currentDay = selectedDay;
                yearThreshold = currentYear;
            }
        }
        // The end date is filled with the seed date only while it is still empty, so a later
        // reseed does not overwrite it.
        if (ObjectUtils.isEmpty(endTimeView.getText().toString())) {
            endTimeView.setText(dateStr);
        }
        
        Calendar calendar = Calendar.getInstance();
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public final void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDateWheels(yearWheel, monthWheel, dayWheel);
            }
        };
        // The year wheel always spans from (this calendar year - yearBase) to this calendar year,
        // whatever the seed year is. Index yearBase - (year - currentYear) maps back to the seed,
        // e.g. 2024 and seed 2020 give index 96, which shows 2024 - 100 + 96 = 2020.
        int year = calendar.get(Calendar.YEAR);
        this.yearAdapter = new WheelTextAdapter(context, year - yearBase, year, yearBase - 20);
        if (showUnit)
            this.yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(this.yearAdapter);
        yearWheel.setCurrentItem(yearBase - (year - currentYear));
        yearWheel.addChangingListener(listener);
        
        this.monthAdapter = new WheelTextAdapter(mContext, 1, 12, 5);
        if (showUnit)
            this.monthAdapter.setLabel("月");
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.monthWheel.setCurrentItem(selectedMonth);
        this.monthWheel.addChangingListener(listener);
        
        // The day range depends on year and month, so it is built first, then the day is set, then
        // a second pass clamps the day and refreshes selectedDate. The day listener is attached
        // last, so setting the day here does not fire it.
        updateDateWheels(yearWheel, this.monthWheel, dayWheel);
        dayWheel.setCurrentItem(selectedDay);
        updateDateWheels(yearWheel, this.monthWheel, dayWheel);
        dayWheel.addChangingListener(listener);
    }

    final void updateDateWheels(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that changing the month cannot roll over; a calendar on the 31st
        // set to February would otherwise land in March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The calendar holds this year plus the wheel index, and yearNum subtracts yearBase: with
        // 2024 and index 96 the calendar holds 2120 and yearNum is 2020.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        int yearNum = calendar.get(Calendar.YEAR) - yearBase;
        // In today's year the month wheel ends at today's month and its index is clamped to that
        // month; any other year gets all twelve months.
        if (yearNum == yearThreshold){
            this.monthAdapter = new WheelTextAdapter(mContext, 1, currentMonth + 1, currentMonth);
            if (showUnit)
                this.monthAdapter.setLabel("月");
            month.setViewAdapter(this.monthAdapter);
            month.setCurrentItem(Math.min(month.getCurrentItem(), currentMonth));
        } else {
            this.monthAdapter = new WheelTextAdapter(mContext, 1, 12, 5);
            if (showUnit)
                this.monthAdapter.setLabel("月");
            month.setViewAdapter(this.monthAdapter);
        }
        // Field 5 is Calendar.DAY_OF_MONTH, so this is the month's length; in today's month the
        // day wheel ends at today instead.
        int maxDays = calendar.getActualMaximum(5);
        int monthN = month.getCurrentItem();
        if (currentMonth == monthN && yearThreshold == yearNum)
            maxDays = currentDay + 1;
        this.dayAdapter = new WheelTextAdapter(mContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        if (showUnit)
            this.dayAdapter.setLabel("日");
        day.setViewAdapter(this.dayAdapter);
        // Keeps the day index inside the new range, e.g. index 30 (the 31st) in a 28-day February
        // becomes index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        // Wheel indexes are zero-based, so padTwoDigits adds one: month index 4 becomes 05.
        selectedDate = yearNum + "-" + padTwoDigits(month.getCurrentItem()) + "-" + padTwoDigits(day.getCurrentItem());
        // The date goes into the view whose underline is visible; if neither underline is visible,
        // no view is updated.
        if (startTimeLine.getVisibility() == View.VISIBLE) {
            startTimeView.setText(selectedDate);
        } else if( endTimeLine.getVisibility() == View.VISIBLE){
            endTimeView.setText(selectedDate);
        }
    }
    
    private static String padTwoDigits(int number) {
        // Turns a zero-based index into a one-based two-digit string: 0 gives 01 and 11 gives 12.
        number += 1;
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Numeric wheel adapter with this screen's text size and colour. It keeps the given selected
     * value, and the last index asked for in getItemText, in fields.
     */
    private final class WheelTextAdapter extends NumericWheelAdapter {
        
        int selectedValue;
        int index;

        public WheelTextAdapter(Context context, int min, int max, int selectedVal) {
            super(context, min, max);
            this.selectedValue = selectedVal;
            setTextSize((int) (22));
            setTextColor(Color.parseColor("#2f495e"));
        }

        @Override
        protected final void configureTextView(TextView view) {
            super.configureTextView(view);
        }

        @Override
        public final CharSequence getItemText(int index) {
            this.index = index;
            return super.getItemText(index);
        }
    }

    private String today;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit:
            // A negative dateDiff means the end date is before the start date; in that case the
            // screen stays open and shows a message.
            String startText = startTimeView.getText().toString();
            String endText = endTimeView.getText().toString();
            //首先判断开始和结束日期差值
            if (DateUtils.dateDiff(startText, endText) < 0) {
                Toast.makeText(MyAccountTimeActivity.this, "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show();
                break;
            } else {
                // There is no break after setting the result, so control falls into the cancel
                // case and finish() closes the screen with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("STARTTIMETEXT", startText);
                intent.putExtra("ENDTIMETEXT", endText);
                setResult(Activity.RESULT_OK, intent);
            }
        // Cancel finishes without calling setResult, so the caller gets Activity's default
        // RESULT_CANCELED.
        case R.id.cancel:
            finish();
            break;
        case R.id.startTime:
            // Moves the underline to the start view and reseeds the wheels from its text; cur is
            // false, so the today limits stay as they were.
            startTimeLine.setVisibility(View.VISIBLE);
            endTimeLine.setVisibility(View.INVISIBLE);
            initYearMonthDay(MyAccountTimeActivity.this, DateUtils.parseToMillis(startTimeView.getText().toString(), "yyyy-MM-dd"), false);
            break;
        case R.id.endTime:
            startTimeLine.setVisibility(View.INVISIBLE);
            endTimeLine.setVisibility(View.VISIBLE);
            initYearMonthDay(MyAccountTimeActivity.this, DateUtils.parseToMillis(endTimeView.getText().toString(), "yyyy-MM-dd"), false);
            break;
        default:
            break;
        }
        
    }

}
