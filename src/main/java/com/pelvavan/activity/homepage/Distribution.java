/*
 * Lets the user pick a delivery date among today and the next six days, plus a half-hour slot
 * within opening hours. It returns "year-MM-DD HH:MM" with result code 99. Opening and closing
 * times arrive as HHMM strings in the "oTime" and "cTime" extras. fillTimeSlots splits the slots
 * at 16:00 into a day grid and a night grid. Today's slots start from the clock time and other
 * days' slots from opening time. onCreate must call initViews before initDates, because
 * fillTimeSlots needs the parsed hours and the views.
 */
package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavan.R;
import com.pelvavan.adapter.DateAdapter;
import com.pelvavan.adapter.TimeAdapter;
import com.pelvavan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Distribution extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button submitButton;// 提交按钮
	private LinearLayout backLayout;// 返回按钮
	
	private GridView dateGrid;// 日期的GridView
	private DateAdapter dateAdapter;
	private List<Map<String, String>> dateItems;// 日期的list
	private String day;
	private String week;
	private String month;
	/**
	 * initDates overwrites these defaults with the clock time. They are kept so that going back to
	 * today rebuilds the same slots.
	 */
	private int currentHour = 8;
	private int currentMinute = 0;
	
	private LinearLayout timeSelectLayout;
	private GridView dayTimeGrid;// 白天的时间的GridView
	private List<String> dayTimeSlots;// 白天的时间
	private GridView nightTimeGrid;// 晚上的时间的GridView
	private List<String> nightTimeSlots;// 晚上的时间
	private LinearLayout dayTimeLayout;// 上午的layout
	private LinearLayout nightLayout;// 下午的layout
	private TextView dayTimeText;// 上午的按钮
	private TextView nightText;// 下午的按钮
	private View dayTimeIndicator;// 上午的指示符，在选择的时候显示
	private View nightIndicator;// 下午的指示符，在选择的时候显示
	
	private TimeAdapter dayTimeAdapter;
	private TimeAdapter nightTimeAdapter;
	
	/**
	 * Position in dateItems, 0 being today; fillTimeSlots reads it to decide whether the 16:00
	 * rule for today applies.
	 */
	private int selectedDayIndex = 0;// 上部的日期被点中的索引
	private int dayTimeIndex = 0;// 白天时间被点中的索引
	/**
	 * -1 means no night slot is highlighted. fillTimeSlots sets it to 0 when today's first slot is
	 * at 16:00 or later.
	 */
	private int nightTimeIndex = -1;// 晚上时间被点中的索引
	private String selectedDate;// 选择的日期
	/**
	 * Stays null when the chosen day has no slot left; the submit branch checks for that.
	 */
	private String selectedTime;// 选择的时间
	
	/**
	 * HHMM strings, e.g. "0830" gives hour "08" and minute "30".
	 */
	private String openTime;
	private String closeTime;
	private String openHour;
	private String closeHour;
	private String openMinute;
	private String closeMinute;
	/**
	 * True while the slot lists hold today's slots, so moving between two future days does not
	 * rebuild them.
	 */
	private boolean todayMode = true;// 是否为当天模式，true为当天
	private String year;
	private int startHour;// 营业的开始时间的小时
	private int startMinute;// 营业的开始时间的分钟
	/**
	 * The slot loop stops at endHour:00.
	 */
	private int endHour;// 营业的结束时间的小时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_distribution);
		initViews();
		initDates();
		initGrid();
	}

	/**
	 * Creates the lists, finds the views, wires the listeners and parses the opening hours from
	 * the intent.
	 */
	public void initViews() {
		dateItems = new ArrayList<Map<String, String>>();
		dayTimeSlots = new ArrayList<String>();
		nightTimeSlots = new ArrayList<String>();
		// 返回
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(this);
		// 提交按钮
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		// 日期选择GridView
		dateGrid = (GridView) findViewById(R.id.grid);
		dateGrid.setOnItemClickListener(this);
		
		// time
		timeSelectLayout = (LinearLayout) findViewById(R.id.ll_timeselect);
		
		// 白天的时间选择GridView
		dayTimeGrid = (GridView) findViewById(R.id.gv_timesone);
		
		// 晚上时间选择GridView
		nightTimeGrid = (GridView) findViewById(R.id.gv_timestwo);
		dayTimeLayout = (LinearLayout) findViewById(R.id.ll_daytime);
		nightLayout = (LinearLayout) findViewById(R.id.ll_night);
		dayTimeText = (TextView) findViewById(R.id.tv_daytime);
		nightText = (TextView) findViewById(R.id.tv_night);
		dayTimeIndicator = findViewById(R.id.vw_daytime);
		nightIndicator = findViewById(R.id.vw_night);
		dayTimeGrid.setOnItemClickListener(this);
		nightTimeGrid.setOnItemClickListener(this);
		dayTimeLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		// A disabled tab is the active one; onClick swaps the enabled state so the active tab
		// cannot be tapped again.
		dayTimeText.setEnabled(false);
		dayTimeLayout.setEnabled(false);
		
		Intent intent = getIntent();
		openTime = intent.getStringExtra("oTime");
		closeTime = intent.getStringExtra("cTime");
		LogUtils.logVerbose("oTime:" + openTime + ",cTime:" + closeTime);
		// Both extras must be at least four characters long, HHMM.
		openHour = openTime.substring(0, 2);
		openMinute = openTime.substring(2, 4);
		closeHour = closeTime.substring(0, 2);
		closeMinute = closeTime.substring(2, 4);
		// The labels use a fixed 15:30 and 16:00 boundary, the same 16:00 split that fillTimeSlots
		// uses.
		dayTimeText.setText(openHour + ":" + openMinute + "-" + "15:30");
		nightText.setText("16:00" + "-" + closeHour + ":"
				+ closeMinute);
		startHour = Integer.parseInt(openHour);
		startMinute = Integer.parseInt(openMinute);
		endHour = Integer.parseInt(closeHour);
	}

	/**
	 * Sizes the date grid as one row of seven 100dp columns in a 728dp-wide strip, scaled by
	 * density. For example, density 2.0 gives a 1456 px width and 200 px columns.
	 */
	private void initGrid() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (728 * density), LinearLayout.LayoutParams.MATCH_PARENT);
		dateGrid.setLayoutParams(params);// 设置GridView宽度
		dateGrid.setColumnWidth((int) (100 * density));// 设置列表项宽
		dateGrid.setStretchMode(GridView.NO_STRETCH);// 选择策略:不拉伸
		dateGrid.setNumColumns(7); // 设置列数量=列表集合数
		dateAdapter = new DateAdapter(dateItems, this);
		dateGrid.setAdapter(dateAdapter);
	}

	/**
	 * Builds seven date maps, each holding "date" as MM-DD plus "week" and "year", starting today.
	 * It then fills today's slots and attaches both time adapters.
	 */
	public void initDates() {
		// 获取日期
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR) + "";
		month = twoDigits(calendar.get(Calendar.MONTH) + 1);
		day = twoDigits(calendar.get(Calendar.DAY_OF_MONTH));
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("date", month + "-" + day);
		map.put("week", "今天");
		map.put("year", year);
		dateItems.add(map);
		
		for (int i = 1; i < 7; i++) {
			map = new HashMap<String, String>();
			// add moves on to the next year after Dec 31; each day keeps its own year for selectedDate.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			month = twoDigits(calendar.get(Calendar.MONTH) + 1);
			day = twoDigits(calendar.get(Calendar.DAY_OF_MONTH));
			week = weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
			map.put("date", month + "-" + day);
			map.put("week", week);
			map.put("year", calendar.get(Calendar.YEAR) + "");
			dateItems.add(map);
		}

		// Before opening time the slots start at opening time, otherwise at the current time. With
		// opening time 0830, 07:10 gives a first slot of 08:30 and 10:10 gives 10:30.
		if (currentHour < startHour) {
			fillTimeSlots(startHour, startMinute);
		} else {
			fillTimeSlots(currentHour, currentMinute);
		}
		
		// Today's entry is joined with today's year; later taps use each entry's own year.
		selectedDate = year + "-" + dateItems.get(0).get("date");
		// The day grid starts with index 0 marked. The night grid gets nightTimeIndex, which
		// fillTimeSlots may have just set to 0.
		dayTimeAdapter = new TimeAdapter(dayTimeSlots, this, 0);
		nightTimeAdapter = new TimeAdapter(nightTimeSlots, this, nightTimeIndex);
		dayTimeGrid.setAdapter(dayTimeAdapter);
		nightTimeGrid.setAdapter(nightTimeAdapter);
	}
	
	/**
	 * Rounds up to the next half hour, then adds 30-minute steps until the hour reaches endHour.
	 * Example: 9:10 with endHour 11 gives 09:30, 10:00, 10:30, 11:00, and 9:45 starts at 10:00.
	 * Rounded past endHour:00 (after closing) the day has no slot and no time is selected.
	 */
	public void fillTimeSlots(int hour, int minute) {
		// 把传入的时分取到下一个半点，并填充时间的list
		if (minute <= 30) {// 0-30
			// A minute of 0 also moves to :30, so 10:00 gives 10:30 first.
			minute = 30;
		} else { // 30-0
			minute = 0;
			hour = hour + 1;
		}
		// Returns before any list or grid visibility changes, so the lists stay empty.
		if (hour > endHour || hour == endHour && minute > 0) {
			selectedTime = null;
			return;
		}
		// From 16:00 on, today has only night slots, so the day grid and the tab row are hidden.
		if (hour >= 16 && selectedDayIndex == 0) {
			nightTimeIndex = 0;
			nightTimeSlots.add(twoDigits(hour) + ":" + twoDigits(minute));
			dayTimeGrid.setVisibility(View.GONE);
			timeSelectLayout.setVisibility(View.GONE);
			nightTimeGrid.setVisibility(View.VISIBLE);
		} else {
			dayTimeSlots.add(twoDigits(hour) + ":" + twoDigits(minute));
			dayTimeGrid.setVisibility(View.VISIBLE);
			timeSelectLayout.setVisibility(View.VISIBLE);
			nightTimeGrid.setVisibility(View.GONE);
		}
		// The first slot is the default choice until a slot is tapped.
		selectedTime = twoDigits(hour) + ":" + twoDigits(minute);
		// 每次加半小时，直到营业结束的小时
		while (hour < endHour) {
			if (minute == 30) {// 分钟为30的话，小时+1，分钟等于0
				hour = hour + 1;
				minute = 0;
			} else { // 分钟为0的话，分钟等于30
				minute = 30;
			}
			if (hour < 16) {
				dayTimeSlots.add(twoDigits(hour) + ":" + twoDigits(minute));
			} else {
				nightTimeSlots.add(twoDigits(hour) + ":" + twoDigits(minute));
			}
		}
	}

	/**
	 * Back closes with no result. Submit returns the chosen date and time under code 99. The two
	 * tab rows switch the visible grid and swap enabled state and text color.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_submit:
			// Today after closing has no time to choose, so no date goes back.
			if (selectedTime == null) {
				finish();
				break;
			}
			Intent intent = new Intent();
			// Example value: "year-MM-DD HH:MM", built from the date entry and the slot text.
			intent.putExtra("date", selectedDate + " " + selectedTime);
			setResult(99, intent);
			finish();
			break;
		case R.id.ll_daytime:// 点击白天时间
			dayTimeLayout.setEnabled(false);
			nightLayout.setEnabled(true);
			dayTimeIndicator.setVisibility(View.VISIBLE);
			nightIndicator.setVisibility(View.INVISIBLE);
			dayTimeText.setEnabled(false);
			nightText.setEnabled(true);
			dayTimeText.setTextColor(getResources().getColor(R.color.redtwo));
			nightText.setTextColor(getResources().getColor(R.color.all_line_grey));
			dayTimeGrid.setVisibility(View.VISIBLE);
			nightTimeGrid.setVisibility(View.GONE);
			break;
		case R.id.ll_night:// 点击晚上时间
			nightLayout.setEnabled(false);
			dayTimeLayout.setEnabled(true);
			nightIndicator.setVisibility(View.VISIBLE);
			dayTimeIndicator.setVisibility(View.INVISIBLE);
			nightText.setEnabled(false);
			dayTimeText.setEnabled(true);
			dayTimeText.setTextColor(getResources().getColor(R.color.all_line_grey));
			nightText.setTextColor(getResources().getColor(R.color.redtwo));
			nightTimeGrid.setVisibility(View.VISIBLE);
			dayTimeGrid.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches taps from all three grids by view id. It then pushes both slot indexes into the
	 * adapters, so the highlight follows the last choice.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.grid:
			selectedDayIndex = position;
			dateAdapter.setSelectedPosition(selectedDayIndex);
			dateAdapter.notifyDataSetChanged();
			// 如果选择的不是当天并且现在的模式为当天模式，会把当天的时间切换到指定的时间
			if (position > 0 && todayMode) {
				LogUtils.logVerbose("11111111111111");
				dayTimeSlots.clear();
				nightTimeSlots.clear();
				// Both indexes are cleared because the rebuilt lists no longer match the old
				// positions.
				dayTimeIndex = -1;
				nightTimeIndex = -1;
				fillTimeSlots(startHour, startMinute);
				todayMode = false;
			}
			// 如果选择当天并且实在当前模式为非当天的模式，会把指定的时间切换到当时时间
			else if (!todayMode && position == 0) {
				LogUtils.logVerbose("222222222222222");
				dayTimeSlots.clear();
				nightTimeSlots.clear();
				todayMode = true;
				// Going back to today rebuilds from the clock time stored in initDates, not the
				// time of the tap.
				fillTimeSlots(currentHour, currentMinute);
			}
			// Set on every date tap, including when the slots were not rebuilt.
			selectedDate = dateItems.get(position).get("year") + "-" + dateItems.get(position).get("date");
			break;
		case R.id.gv_timesone:
			// Tapping one time grid clears the other's index, so only one slot stays highlighted.
			dayTimeIndex = position;
			nightTimeIndex = -1;
			selectedTime = dayTimeSlots.get(position);
			break;
		case R.id.gv_timestwo:
			dayTimeIndex = -1;
			nightTimeIndex = position;
			selectedTime = nightTimeSlots.get(position);
			break;
		}
		nightTimeAdapter.setSelectedPosition(nightTimeIndex);
		dayTimeAdapter.setSelectedPosition(dayTimeIndex);
		nightTimeAdapter.notifyDataSetChanged();
		dayTimeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Pads 0–9 with a leading zero, e.g. 7 gives "07" while 12 stays "12".
	 */
	public String twoDigits(int n) {
		return n < 10 ? "0" + n : n + "";
	}

	/**
	 * Maps a Calendar day-of-week constant to its Chinese numeral after "星期"; any other value
	 * gives "星期" alone.
	 */
	public String weekdayName(int weekday) {
		String weekdayName = "";
		switch (weekday) {
		case Calendar.SUNDAY:
			weekdayName = "日";
			break;
		case Calendar.MONDAY:
			weekdayName = "一";
			break;
		case Calendar.TUESDAY:
			weekdayName = "二";
			break;
		case Calendar.WEDNESDAY:
			weekdayName = "三";
			break;
		case Calendar.THURSDAY:
			weekdayName = "四";
			break;
		case Calendar.FRIDAY:
			weekdayName = "五";
			break;
		case Calendar.SATURDAY:
			weekdayName = "六";
			break;
		}
		return "星期" + weekdayName;
	}
}
