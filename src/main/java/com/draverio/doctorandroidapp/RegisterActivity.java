/*
 * Collects a registration form (name, national code, mobile, expertise, gender), checks it and,
 * when every check passes, hands the entries to an email app as one text message through a
 * chooser. A tap on the save button runs saveData, which calls attemptSetBooking; that method
 * validates with checkNationalCodeField and then calls sendEmail. The gender and focusView fields
 * are shared state: the radio listener and the save path write gender, and both the national-code
 * watcher and the save checks write focusView. The national-code field is also checked live as the
 * user types, so its error can show before saving.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.draverio.doctorandroidapp.classes.MyFragmentActivity;

public class RegisterActivity extends MyFragmentActivity {

    private AutoCompleteTextView editTextName;
    private AutoCompleteTextView editTextNationalCode;
    private AutoCompleteTextView editTextMobile;
    private AutoCompleteTextView editTextExpertise;
    private RadioGroup radioGroup;
    /**
     * Holds the localized label string sent in the message, not a radio id; it starts as the male
     * label and is refreshed from the radio group on every save.
     */
    private String gender;
    /**
     * Last field flagged by any check; it is only read when a save pass has set cancel, and by
     * then that same pass has assigned it.
     */
    private View focusView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        editTextName = (AutoCompleteTextView) findViewById(R.id.registerAct_editTextName);
        editTextNationalCode = (AutoCompleteTextView) findViewById(R.id.registerAct_editTextNationalCode);
        editTextMobile = (AutoCompleteTextView) findViewById(R.id.registerAct_editTextMobile);
        editTextExpertise = (AutoCompleteTextView) findViewById(R.id.registerAct_editTextExpertise);
        radioGroup = (RadioGroup) findViewById(R.id.registerAct_radioGroup);

        // Default used until a save reads the radio group.
        gender = getResources().getString(R.string.textMale);

        editTextName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        editTextNationalCode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Runs the same checksum on every edit, so a partial entry of 1 to 9 characters is
                // flagged at once, while an emptied field passes.
                Boolean statusVerify = checkNationalCodeField();
                if (!statusVerify) {
                    editTextNationalCode.setError(getString(R.string.national_cod_is_fail));
                    focusView = editTextNationalCode;
                }
            }
        });

        editTextMobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void saveData(View view) {
        attemptSetBooking();
    }

    /**
     * Every check runs even after one fails, so several fields can show errors together; sending
     * happens only if none failed.
     */
    private void attemptSetBooking() {

       /* Hide Keyboard*/
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Reset errors.
        editTextName.setError(null);
        // Expertise is read below but never validated, so an empty value is sent as is.
        editTextNationalCode.setError(null);
        editTextMobile.setError(null);
        String name = editTextName.getText().toString();
        String nationalCode = editTextNationalCode.getText().toString();
        String mobile = editTextMobile.getText().toString();
        String expertise = editTextExpertise.getText().toString();

        boolean cancel = false;

        // Check for a valid name

        if (TextUtils.isEmpty(name)) {
            editTextName.setError(getString(R.string.error_field_required));
            focusView = editTextName;
            // Fades from opaque to transparent in 100 ms and repeats 5 times in reverse, giving
            // six passes of about 600 ms that end fully visible.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            editTextName.setAnimation(anim);
            cancel = true;
        }

        // Mobile input of one or two characters is blanked, so the empty check below rejects it.
        if (mobile.length() <= 2) {
            // For example, "09" becomes empty and fails the next check, while "091" is kept.
            mobile = "";
        }
        // Check that a mobile number was entered.
        if (TextUtils.isEmpty(mobile)) {
            editTextMobile.setError(getString(R.string.fill_cell_field));
            focusView = editTextMobile;
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            editTextMobile.setAnimation(anim);
            cancel = true;
        }
        // An empty national code passes, so this field is optional; only a non-empty invalid code
        // blocks saving.
        if (!checkNationalCodeField()){
            editTextNationalCode.setError(getString(R.string.national_cod_is_fail));
            focusView = editTextNationalCode;
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            editTextNationalCode.setAnimation(anim);
            cancel = true;
        }

        // Each save installs a new listener, replacing the previous one.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.registerAct_radioBtnFemale:
                        gender = getResources().getString(R.string.textFemale);
                        break;

                    default:
                        gender = getResources().getString(R.string.textMale);
                        break;
                }
            }
        });
        // Take the current selection too, since the listener only sees later changes
        gender = getResources().getString(radioGroup.getCheckedRadioButtonId() == R.id.registerAct_radioBtnFemale
                ? R.string.textFemale : R.string.textMale);

        // Checks run as name, mobile, national code, so if name and national code both fail, focus
        // goes to the national-code field.
        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        } else {
            sendEmail(name, nationalCode, mobile, expertise, gender);
        }
    }

    @SuppressLint("IntentReset")
    public void sendEmail(String name, String nationalCode, String mobile, String expertise, String gender) {

        // Builds five labelled lines, each followed by a blank line, using the values already
        // checked.
        String message = "نام:" + name + "\n " +
                "\n" + "کدملی:" + nationalCode + "\n " +
                "\n" + "شماره همراه:" + mobile + "\n " +
                "\n" + "تخصص پزشک:" + expertise + "\n " +
                "\n" + "جنسیت:" + gender + "\n";

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // setType below clears this data URI, so the recipient reaches the mail app only through
        // EXTRA_EMAIL, and the message/rfc822 type limits the chooser to apps that handle mail.
        emailIntent.setData(Uri.parse("mailto:contact@clinic.example"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@clinic.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.registerAct_textToolbar));
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.setType("message/rfc822");
        try {
            // The activity closes only after the chooser starts; if no app can handle the intent,
            // the form stays open with its entries.
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(RegisterActivity.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for an empty field or a ten-character code whose check digit matches the
     * weighted mod-11 sum of the first nine digits.
     */
    private Boolean checkNationalCodeField() {

        String code = editTextNationalCode.getText().toString();

        if (code.length() == 0) {
            return true;
        }

        // Any length from 1 to 9 fails here, before charAt(9) is reached.
        if ((code.length() < 10) && (code.length() >= 1)) {
            return false;
        }

        // Some repeated-digit codes pass the checksum, so they are rejected here: for 1111111111
        // the sum is 54, 54 mod 11 is 10, and 11 - 10 = 1 equals the check digit.
        if (code.equals("1111111111") ||
                code.equals("0000000000") ||
                code.equals("2222222222") ||
                code.equals("3333333333") ||
                code.equals("4444444444") ||
                code.equals("5555555555") ||
                code.equals("6666666666") ||
                code.equals("7777777777") ||
                code.equals("8888888888") ||
                code.equals("9999999999")) {
            return false;
        }

        // The tenth character is the check digit; only indexes 0 to 9 are examined.
        int controlNumber = Character.getNumericValue(code.charAt(9));

        int sum = 0;

        // multiply by 10, 9, ..., 2 and add them all
        for (int i = 0; i < 9; ++i) {
            // The first digit is weighted 10 and the ninth is weighted 2.
            sum += Character.getNumericValue(code.charAt(i)) * (10 - i);
        }

        // get the remainder of dividing by 11
        int remainder = sum - (sum / 11) * 11;

        // if less than 2, it should equal to control digit;
        if ((remainder == 0 && remainder == controlNumber) ||
                (remainder == 1 && controlNumber == 1)) {
            return true;
        }
        // otherwise it should equal to 11 minus the remainder
        return (remainder > 1 && controlNumber == 11 - remainder);
    }



    /**
     * Closes the form without sending anything.
     */
    public void btnBackPress(View view) {
        finish();
    }
}
