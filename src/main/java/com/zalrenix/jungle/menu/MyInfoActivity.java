/*
 * Screen for the user profile. It loads gender, birthday, height and weight from the "user_info"
 * preferences into text views and pickers. When the back key is pressed, it turns the shown texts
 * back into numbers to build a user info packet for the caller. buildUserInfoPacket reads the
 * texts that onCreate fills, not the pickers, so onCreate must have run first. The picker show,
 * hide and confirm listeners receive this activity and work through its package fields. ageFor
 * derives the age that is shown, and the packet builder parses it back and stores it.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenix.jungle.data.PrefsHelper;
import com.zalrenix.jungle.service.UartCommands;
import com.jungle.zhouhai.R;

import java.util.Calendar;

public class MyInfoActivity extends Activity {
    private ImageView backButton = null;
    private RadioGroup genderGroup = null;
	PrefsHelper preferences = null;
	
	TextView femaleText = null;
    TextView maleText = null;

	TextView birthdayText = null;
	TextView ageText = null;
    private TextView heightTitle = null;
    private TextView weightTitle = null;
	DatePicker datePicker = null;
	RelativeLayout datePickerLayout = null;
	private TextView datePickerCancel = null;
	private TextView datePickerConfirm = null;

    TextView heightText = null;
    RelativeLayout heightPickerLayout = null;
    NumberPicker heightValuePicker = null;
    NumberPicker heightUnitPicker = null;
	RelativeLayout heightPickerButtons = null;
	private TextView heightPickerCancel = null;
	private TextView heightPickerConfirm = null;
	/**
	 * Labels for the height unit picker: index 0 is cm and index 1 is in, the same mapping
	 * onCreate uses for the stored unit.
	 */
	String[] heightUnits = new String[] { "cm", "in" };

    TextView weightText = null;
    RelativeLayout weightPickerLayout = null;
    NumberPicker weightValuePicker = null;
    NumberPicker weightUnitPicker = null;
	RelativeLayout weightPickerButtons = null;
	private TextView weightPickerCancel = null;
	private TextView weightPickerConfirm = null;
	/**
	 * Labels for the weight unit picker: index 0 is kg, and any other stored unit maps to index 1.
	 */
	String[] weightUnits = new String[] { "kg", "kl" };
	
    /**
     * Parses the shown texts into numbers, stores gender and age, and builds the packet. If
     * neither gender button is checked, sex stays 1 and no gender is written.
     */
    final byte[] buildUserInfoPacket()
    {
    	int sex = 1;
		int height = 0;
		int weight = 0;
		int age = 0;
		
		Log.d("MyInfoActivity", "onStop, save user data");
		super.onStop();
		// Female gives sex 0 and male gives sex 1, and each also writes the matching gender
		// string.
		switch (genderGroup.getCheckedRadioButtonId()) {
		case R.id.gender_female_icon:
			preferences.putString("gender", "female");
			sex = 0;
			break;
		case R.id.gender_male_icon:
			preferences.putString("gender", "male");
			sex = 1;
			break;
		default:
			break;
		}

		// the age text starts with the number, followed by a space and the unit
		CharSequence ageChars = ageText.getText();
		// For a text that starts with "34 ", the loop yields 3, then 3*10+4 = 34, and stops at the
		// space. If the text has no space, every character is read.
		int i = 0;
		while(i < ageChars.length())
		{
			if (ageChars.charAt(i) == ' ')
				break;
			age = age * 10 + (ageChars.charAt(i) - '0');
			i++;
		}
		Log.d("MyInfoActivity", "save user data info age:" + age);
		preferences.putInt("age", age);

		// weight and height texts end with a two-letter unit
		CharSequence weightChars = weightText.getText();
		// The loop stops two characters before the end, so "65kg" yields 6, then 65. A text
		// shorter than two characters reads nothing, and the value stays 0.
		i = 0;
		while(i < weightChars.length() - 2)
		{
			weight = weight * 10 + (weightChars.charAt(i) - '0');
			i++;
		}
		
		CharSequence heightChars = heightText.getText();
		i = 0;
		// Same parse for height: for example, "170cm" gives 170.
		while(i < heightChars.length() - 2)
		{
			height = height * 10 + (heightChars.charAt(i) - '0');
			i++;
		}
		
		// The values come from the text views, so a picker value reaches the packet only after
		// something copies it into the matching text.
		return UartCommands.buildUserInfoCommand(sex, age, height, weight);
    }
    
    /**
     * Age in whole years today for a birthday whose month counts from 1: one less while this year's
     * birthday is still to come.
     */
    final int ageFor(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        // Compares month*100+day values. For example, 3 June is 603 and a 1 July birthday is 701;
        // since 603 < 701, one year is taken off. On the birthday itself the two are equal, and
        // the full year difference stays.
        if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < month * 100 + day) {
            age--;
        }
        return age;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		String gender = null;
		String[] birthdayFields = null;
		int year = 0;
		int month = 0;
		int day = 0;
		int height = 0;
		int weight = 0;
		String heightUnit = null;
		String weightUnit = null;
		
		preferences = new PrefsHelper(this, "user_info");
        backButton = (ImageView) findViewById(R.id.menu_back_btn);
        backButton.setOnClickListener(new MyInfoSaveClickListener(this));

        maleText = (TextView) findViewById(R.id.gender_male_text);
		femaleText = (TextView) findViewById(R.id.gender_female_text);
        genderGroup = (RadioGroup) findViewById(R.id.gender_selector_icon);
		RadioButton femaleButton = (RadioButton) findViewById(R.id.gender_female_icon);
		femaleButton.setOnClickListener(new FemaleSelectListener(this));
			
        RadioButton maleButton = (RadioButton) findViewById(R.id.gender_male_icon);
		maleButton.setOnClickListener(new MaleSelectListener(this));
		gender = preferences.getString("gender", "male");
		Log.d("MyInfoActivity", "user info gender:" + gender);
		// Any stored value other than "female" counts as male and is written back, so afterwards
		// the preference holds one of the two strings.
		if (gender.equals("female")) {
			femaleButton.setChecked(true);
			femaleText.setBackground(getResources().getDrawable(R.drawable.ota_upgrade_btn));
			maleText.setBackground(getResources().getDrawable(R.drawable.ota_upgrade_btn_off));
			preferences.putString("gender", "female");
		} else {
			maleButton.setChecked(true);
			maleText.setBackground(getResources().getDrawable(R.drawable.ota_upgrade_btn));
			femaleText.setBackground(getResources().getDrawable(R.drawable.ota_upgrade_btn_off));
			preferences.putString("gender", "male");
		}

        // The birthday is stored as year-month-day with an unpadded 1-based month. A stored value
        // that lacks three dash-separated numbers throws an exception here.
        birthdayFields = preferences.getString("birthday", "1990-7-1").split("-");
		year = Integer.valueOf(birthdayFields[0]);
		month = Integer.valueOf(birthdayFields[1]);
		day = Integer.valueOf(birthdayFields[2]);

		datePicker = (DatePicker) findViewById(R.id.date_picker);
		// The month is stored 1-based; DatePicker counts months from 0.
		datePicker.init(year, month - 1, day, new BirthdayChangedListener(this));
		datePickerLayout = (RelativeLayout) findViewById(R.id.date_picker_button);
		datePickerCancel = (TextView) findViewById(R.id.date_picker_cancle);
		birthdayText = (TextView) findViewById(R.id.userinfo_birthday);
        ageText = (TextView) findViewById(R.id.userinfo_age);
        // The text is the number, a space, then the unit string. buildUserInfoPacket relies on
        // that space to find where the number ends.
        ageText.setText(ageFor(year, month, day) + " " + getResources().getString(R.string.userinfo_age));
		datePickerConfirm = (TextView) findViewById(R.id.date_picker_confirm);
		
		datePickerCancel.setOnClickListener(new BirthdayPickerHideListener(this));
		datePickerConfirm.setOnClickListener(new BirthdayConfirmListener(this));
		birthdayText.setOnClickListener(new BirthdayPickerShowListener(this));
		// Shown with slashes and the 1-based month, for example 1990/7/1.
		birthdayText.setText(year + "/" + month + "/" + day);

        height = preferences.getInt("height", 170);
        heightUnit = preferences.getString("height_unit", "cm");
		heightText = (TextView) findViewById(R.id.userinfo_height);
		heightPickerLayout = (RelativeLayout) findViewById(R.id.height_picker);
		heightValuePicker = (NumberPicker) findViewById(R.id.height_picker_value);
		heightUnitPicker = (NumberPicker) findViewById(R.id.height_picker_unit);
		heightPickerButtons = (RelativeLayout) findViewById(R.id.height_picker_button);
		heightPickerConfirm = (TextView) findViewById(R.id.height_picker_confirm);
		heightPickerCancel = (TextView) findViewById(R.id.height_picker_cancle);
		
		heightText.setOnClickListener(new HeightPickerShowListener(this));
		// The range is set before setValue, so the stored height is placed inside 60 to 220.
		heightValuePicker.setMinValue(60);
		heightValuePicker.setMaxValue(220);
		heightValuePicker.setValue(height);
		heightUnitPicker.setMaxValue(1);
		heightUnitPicker.setMinValue(0);
		heightUnitPicker.setValue((heightUnit.equals("cm")) ? 0 : 1);// 0:cm 1:in
		// The two labels cover the range 0 to 1, as setDisplayedValues requires.
		heightUnitPicker.setDisplayedValues(heightUnits);
		heightPickerCancel.setOnClickListener(new HeightPickerHideListener(this));
		heightPickerConfirm.setOnClickListener(new HeightUnitConfirmListener(this));

		Log.d("MyInfoActivity", "*** height:" + height);
		// The number is followed directly by the unit, as in "170cm". This is the form from which
		// the packet parser strips two characters.
		heightText.setText(height + heightUnit);

        weight = preferences.getInt("weight", 65);
        weightUnit = preferences.getString("weight_unit", "kg");
		weightText = (TextView) findViewById(R.id.userinfo_weight);
		weightPickerLayout = (RelativeLayout) findViewById(R.id.weight_picker);
		weightValuePicker = (NumberPicker) findViewById(R.id.weight_picker_value);
		weightUnitPicker = (NumberPicker) findViewById(R.id.weight_picker_unit);
		weightPickerButtons = (RelativeLayout) findViewById(R.id.weight_picker_button);
		weightPickerConfirm = (TextView) findViewById(R.id.weight_picker_confirm);
		weightPickerCancel = (TextView) findViewById(R.id.weight_picker_cancle);
		
		weightText.setOnClickListener(new WeightPickerShowListener(this));
		weightValuePicker.setMinValue(40);
		weightValuePicker.setMaxValue(150);
		weightValuePicker.setValue(weight);
		weightUnitPicker.setMaxValue(1);
		weightUnitPicker.setMinValue(0);
		// Only "kg" selects index 0, and every other stored unit selects 1.
		weightUnitPicker.setValue((weightUnit.equals("kg")) ? 0 : 1);
		weightUnitPicker.setDisplayedValues(weightUnits);
		weightPickerCancel.setOnClickListener(new WeightPickerHideListener(this));
		weightPickerConfirm.setOnClickListener(new WeightUnitConfirmListener(this));

		Log.d("MyInfoActivity", "***weight:" + weight);
		// Same form as height, for example "65kg", so the parser can drop the last two characters.
		weightText.setText(weight + weightUnit);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the packet as the "value" extra with RESULT_OK instead of default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Building the packet also writes gender and age to preferences, so the back key saves
			// those two.
			intent.putExtra("value", buildUserInfoPacket());
			setResult(RESULT_OK, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
