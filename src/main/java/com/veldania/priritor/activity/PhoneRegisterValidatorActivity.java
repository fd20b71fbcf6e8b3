package com.veldania.priritor.activity;

/**
 * Registration by mobile number: the number is validated with a texted code, the same sign-in
 * as LoginActivity.
 */
public class PhoneRegisterValidatorActivity extends LoginActivity {
}
