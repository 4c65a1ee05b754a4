package com.brirarix.viewutil;

import android.widget.DatePicker;

/**
 * 日期选择：选中的日期改变时回调所选的年份
 */
public class DateTimePickerUtil {

	public interface GetDataTime {
		void getTimeListener(int year);
	}

	/**
	 * 保持 DatePicker 当前显示的日期，只挂上改变日期的监听
	 */
	public static void DatePickerUtil(DatePicker datePicker,
			final GetDataTime getDataTime) {
		datePicker.init(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						getDataTime.getTimeListener(year);
					}
				});
	}
}
