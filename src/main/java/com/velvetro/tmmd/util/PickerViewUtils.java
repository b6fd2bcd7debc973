/*
 * Builds the app's bottom option pickers and a date dialog. Each option picker starts from
 * builder, which sets the shared title and styling and wraps the caller's listener so that a null
 * listener is ignored. labels turns any items into the strings the picker shows. Date texts are
 * read by parse, which takes yyyy-MM-dd or a run of ten or more digits as epoch milliseconds; the
 * add helpers write yyyy-MM-dd.
 */
package com.velvetro.tmmd.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;

import com.bigkoo.pickerview.OptionsPickerView2;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.velvetro.tmmd.ui.login.model.CityInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's bottom pickers: one column, two columns (linked or not) and a date. Dates are
 * yyyy-MM-dd texts.
 */
public class PickerViewUtils {

    /**
     * Both parse and the add helpers use this pattern, and each call builds its own
     * SimpleDateFormat from it.
     */
    private static final String DAY = "yyyy-MM-dd";

    /** One column; select is the item shown first (null: the first). */
    public static OptionsPickerView2 createSinglePickerView(Activity activity, String title, List<?> items,
                                                            String select, OnOptionsSelectListener listener) {
        List<String> labels = labels(items);
        // indexOf gives -1 when select is not among the labels, and Math.max turns that into 0;
        // for example, select "B" in [A, C] opens on A.
        int index = select == null ? 0 : Math.max(0, labels.indexOf(select));
        // The start position goes on the builder, and the labels go on the built picker.
        OptionsPickerView2 picker = builder(activity, title, listener).setSelectOptions(index).build();
        picker.setPicker(labels);
        return picker;
    }

    /**
     * Two columns. linked: the second column lists options2.get(first choice) (e.g. the cities of
     * a province); else both columns are independent lists.
     */
    public static OptionsPickerView2 createTwoPickerView(Activity activity, String title, boolean linked,
                                                         List<?> options1, List<?> options2, int select1,
                                                         int select2, OnOptionsSelectListener listener) {
        List<String> first = labels(options1);
        List<List<String>> second = new ArrayList<>();
        if (linked) {
            for (int i = 0; i < first.size(); i++) {
                // A null or short options2 leaves sub null for the rows it does not reach.
                Object sub = options2 != null && i < options2.size() ? options2.get(i) : null;
                // A row whose entry is not a List gets an empty column, so second always has one
                // entry per first-column item; for example, first [P1, P2] with options2 [[C1,
                // C2]] gives [[C1, C2], []].
                second.add(sub instanceof List ? labels((List<?>) sub) : new ArrayList<>());
            }
        } else {
            List<String> column = labels(options2);
            for (int i = 0; i < first.size(); i++) {
                // Every row holds the same list instance.
                second.add(column);
            }
        }
        OptionsPickerView2 picker = builder(activity, title, listener).setSelectOptions(select1, select2).build();
        picker.setPicker(first, second);
        return picker;
    }

    /**
     * A day between start and end (yyyy-MM-dd texts, or milliseconds), opening on selected; the
     * listener gets the day at midnight.
     */
    public static DatePickerDialog createYMDPickerView(Activity activity, String title, String start, String end,
                                                       String selected, final OnTimeSelectListener listener) {
        Calendar open = Calendar.getInstance();
        // A null, empty or unparseable selected leaves the dialog opening on the current date.
        Date chosen = parse(selected);
        if (chosen != null) {
            open.setTime(chosen);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            // clear resets the time fields, so the listener gets midnight of the picked day in the
            // default time zone; month is 0-based, both in the callback and in Calendar.
            c.clear();
            c.set(year, month, day);
            if (listener != null) {
                // The framework DatePicker is passed as the listener's View argument.
                listener.onTimeSelect(c.getTime(), view);
            }
        }, open.get(Calendar.YEAR), open.get(Calendar.MONTH), open.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        Date min = parse(start);
        Date max = parse(end);
        // A bound that parses to null leaves that side of the range open.
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        return dialog;
    }

    /** Today plus the months (yyyy-MM-dd). */
    public static String addMonth(int months) {
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day to the end of a shorter month; for example, the 31st plus
        // one month lands on the last day of a 30-day month.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }

    /** Today plus the years, which may be negative (yyyy-MM-dd). */
    public static String addNowYear(int years) {
        Calendar c = Calendar.getInstance();
        // The 29th of February plus one year becomes the 28th.
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }

    private static Date parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Ten or more digits are read as epoch milliseconds, so a shorter number is tried as
        // yyyy-MM-dd and usually fails to parse.
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing, and any text after the date is ignored.
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static OptionsPickerView2.Builder builder(Activity activity, String title, final OnOptionsSelectListener listener) {
        // The three option indices and the view are forwarded unchanged; with a null listener, a
        // selection does nothing.
        return new OptionsPickerView2.Builder(activity, (o1, o2, o3, v) -> {
            if (listener != null) {
                listener.onOptionsSelect(o1, o2, o3, v);
            }
        }).setTitleText(title)
                .setDividerColor(Color.parseColor("#EEEEEE"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18);
    }

    /** The text of each item: a region's name, else the item's text. */
    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        if (items == null) {
            return labels;
        }
        for (Object item : items) {
            // CityInfo items show getN(), and other items use String.valueOf, so a null item shows
            // as the text "null".
            labels.add(item instanceof CityInfo ? ((CityInfo) item).getN() : String.valueOf(item));
        }
        return labels;
    }
}
