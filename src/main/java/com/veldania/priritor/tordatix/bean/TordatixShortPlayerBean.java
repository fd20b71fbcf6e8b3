package com.veldania.priritor.tordatix.bean;

import com.veldania.priritor.module.listmodule.BaseListData;

/**
 * One row of a short-video list: two videos side by side (the right one may be missing); type 1
 * shows their authors, any other type the delete buttons of one's own videos.
 */
public class TordatixShortPlayerBean extends BaseListData {

    private TordatixDynamicBean leftDynamic;
    private TordatixDynamicBean rightDynamic;
    private int type;

    public TordatixDynamicBean getLeftDynamic() {
        return leftDynamic;
    }

    public void setLeftDynamic(TordatixDynamicBean leftDynamic) {
        this.leftDynamic = leftDynamic;
    }

    public TordatixDynamicBean getRightDynamic() {
        return rightDynamic;
    }

    public void setRightDynamic(TordatixDynamicBean rightDynamic) {
        this.rightDynamic = rightDynamic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
