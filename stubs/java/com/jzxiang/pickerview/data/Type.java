// Stand-in for jzxiang TimePickerDialog (not served): which wheels the dialog shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
