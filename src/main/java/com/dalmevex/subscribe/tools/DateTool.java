/*
 * Static helpers that convert between Date, Calendar, epoch milliseconds and text, mostly using
 * the yyyy-MM-dd pattern in DATE_FORMAT, plus day arithmetic, weekday lookups and HTML option
 * lists for hours and minutes. Formatters and calendars are created on each call and never held in
 * fields. Most parsing helpers catch the exception, print it and return null or 0. Several methods
 * build on one another: the month and day extractors parse through formateDateToString(String),
 * and the week helpers chain getWeek and getValidity. Unless a GMT or Asia/Shanghai zone is set
 * explicitly, results follow the device's default time zone.
 */
package com.dalmevex.subscribe.tools;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateTool {
    /**
     * Fallback pattern when no format is given, and the date part that the parsing helpers expect.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public  static int getCurrentYear() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(new Date());
        return aCalendar.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(new Date());
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January and 12 for December.
        return aCalendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(new Date());
        return aCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * date must be non-null, because Calendar.setTime reads its millisecond value.
     */
    public static int getDay(Date date) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        return aCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(new Date());
        return aCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(new Date());
        return aCalendar.get(Calendar.MINUTE);
    }


    public  static String formatDateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A null or empty pattern falls back to DATE_FORMAT, so passing null yields a plain
        // yyyy-MM-dd string.
        if (format == null || format.equals("")) {
            format = DATE_FORMAT;
        }
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(date);
    }

    public  static Date formateDateToString(String str) {
        if (str == null || str.equals(""))
            return null;
        // Trimming comes before the length test so that surrounding spaces do not push a date-only
        // string past ten characters.
        str = str.trim();
        try {
            // Strings of at most ten characters are treated as date-only and padded with " 00:00",
            // so one yyyy-MM-dd HH:mm pattern parses both yyyy-MM-dd and yyyy-MM-dd HH:mm input.
            // Unparseable text returns null.
            if (str.length() <= 10) {
                str += " 00:00";
            }
            SimpleDateFormat simple = new SimpleDateFormat(
                    DATE_FORMAT + " HH:mm");
            return simple.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public  static Date formateDateToStr(String str) {
        if (str == null || str.equals(""))
            return null;
        str = str.trim();
        try {
            // parse(String) need not consume the whole text, so any time part after yyyy-MM-dd is
            // ignored rather than rejected, and the result is midnight of that day.
            SimpleDateFormat simple = new SimpleDateFormat(
                    DATE_FORMAT );
            return simple.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * date1 >date2 return 1 date1 <date2 return -1 date1 = date2 return 0
     *
     * @param strDate1
     * @param strDate2
     * @return
     */
    public  static int compareDate(String strDate1, String strDate2) {
        // Returns 0 both for equal dates and when either string fails to parse, so a 0 result does
        // not by itself prove equality.
        DateFormat df = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date date1 = df.parse(strDate1);
            Date date2 = df.parse(strDate2);
            if (date1.getTime() > date2.getTime()) {
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public  static int compareDate(String strDate1, String strDate2,
                                        String format) {
        // Same comparison with the caller's pattern; Locale.CHINA fixes the language used for any
        // month or weekday names in that pattern.
        DateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        try {
            Date date1 = df.parse(strDate1);
            Date date2 = df.parse(strDate2);
            if (date1.getTime() > date2.getTime()) {
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public  static boolean isDate(String date) {
        if (date == null)
            return false;
        try {
            SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
            // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 instead
            // of rolling them over; trailing text after a valid date is still accepted.
            df.setLenient(false);
            df.parse(date);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public  static Date formateDateToString(String str, String reg) {
        if (str == null || str.equals(""))
            return null;
        try {
            // Date-only input is padded with " 00:00:00", so reg is expected to end with HH:mm:ss.
            // Unlike the one-argument version, this string is not trimmed first.
            if (str.length() <= 10) {
                str += " 00:00:00";
            }
            SimpleDateFormat simple = new SimpleDateFormat(reg);
            return simple.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares by the sign of the millisecond difference; both dates must be non-null.
     */
    public  static int compareDate(Date date1, Date date2) {
        long dateSub = date1.getTime() - date2.getTime();
        if (dateSub > 0) {
            return 1;
        } else if (dateSub == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    public  static int getMonthFromDateStr(String dateStr) {
        // formateDateToString gives null for empty or unparseable text, and setTime would then
        // throw a NullPointerException, so dateStr must parse.
        Date date = formateDateToString(dateStr);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        return aCalendar.get(Calendar.MONTH) + 1;
    }

    public  static int getDayFromDateStr(String dateStr) {
        Date date = formateDateToString(dateStr);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        return aCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public  static Date getLastDay(String dateStr) {
        // Text shorter than ten characters is rejected before parsing, so "yyyy-M-d" forms return
        // null here.
        if (dateStr == null || dateStr.equals("") || dateStr.length() < 10) {
            return null;
        }
        Date date = formateDateToString(dateStr);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int d = aCalendar.get(Calendar.DATE);
        // Calendar is lenient by default, so setting DATE to d-1 rolls back across months: on the
        // 1st, d-1 is 0, which becomes the last day of the previous month.
        aCalendar.set(Calendar.DATE, d - 1);
        return aCalendar.getTime();
    }

    public  static Date getLastDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int d = aCalendar.get(Calendar.DATE);
        aCalendar.set(Calendar.DATE, d - 1);
        return aCalendar.getTime();
    }

    //返回的是传入参数加上传入天数的Date
    public  static Date getValidity(Date date, int addDay) {
        if (date == null) {
            return null;
        }
        if (TextUtils.isEmpty(String.valueOf(addDay))) {
            return date;
        }

        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        int d = aCalendar.get(Calendar.DATE);
        // Lenient rollover carries into the next month or year. Day 30 plus 5 in a 31-day month
        // lands on the 4th of the next month, and a negative addDay moves backwards the same way.
        aCalendar.set(Calendar.DATE, d + addDay);

        return aCalendar.getTime();
    }

    /**
     * 功能：返回两个日期间的天数（含首尾）
     *
     * @param   firstDate  第一个日期
     * @param   secondDate 第二个日期
     * @return  (secondDate - firstDate)的天数加1，任一为null时返回0
     *
     */
    public  static int getTwodateDiff(Calendar firstDate, Calendar secondDate) {
        if (firstDate == null || secondDate == null) {
            return 0;
        }

        long originalF = firstDate.getTimeInMillis();
        long originalSecond = secondDate.getTimeInMillis();
        // Integer division by 86,400,000 truncates toward zero, so calendars 36 hours apart give 1
        // and the method returns 2, while identical times return 1.
        long diffenceOfTwoDate = (originalSecond - originalF) / (24 * 60 * 60
                * 1000);

        return new Long(diffenceOfTwoDate).intValue() + 1;

    }

    /**
     * 获得当月的天数
     * @param   dateStr  日期
     * @return  返回当月的天数
     *
     */
    public  static int getDayMaxFromDateStr(String dateStr) {
        Date date = formateDateToString(dateStr);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(date);
        // getActualMaximum reflects the month and leap year: 30 for a 30-day month, 29 for
        // February in a leap year.
        return aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时间格式
     * @param date
     * @param format
     * @return
     */
    public  static Date formateDateByPattern(Date date, String format) {
        // Round-trips through text: formatting with the given pattern and reparsing with
        // formateDateToString. A yyyy-MM-dd pattern therefore cuts the time to midnight, and
        // yyyy-MM-dd HH:mm:ss loses its seconds. A pattern whose output is longer than ten
        // characters and does not start with yyyy-MM-dd HH:mm makes that parse fail, so null is
        // returned.
        String dateStr = formatDateToString(date, format);
        return formateDateToString(dateStr);
    }

    /**
     * Return the options list of hour.
     *
     * @return
     */
    public  static String generateHourOptions(Integer hour) {

        // A null hour selects the current hour. The loop then emits options 0 to 23, and for hour
        // 5 the sixth option is <option value='5' selected>5</option>.
        if (hour == null) {
            hour = getCurrentHour();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 24; i++) {
            if (hour == null || i != hour.intValue()) {
                sb.append("<option value='").append(i).append("'>").append(i)
                        .append("</option>");
            } else {
                sb.append("<option value='").append(i)
                        .append("' selected>").append(i)
                        .append("</option>");
            }
        }
        return sb.toString();
    }

    /**
     * Return the options list of minute.
     *
     * @return
     */
    public  static String generateMinOptions(Integer min) {
        // Same construction as the hour list, for minutes 0 to 59, selecting the current minute
        // when none is given.
        if (min == null) {
            min = getCurrentMinute();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 60; i++) {
            if (min == null || i != min.intValue()) {
                sb.append("<option value='").append(i).append("'>").append(i)
                        .append("</option>");
            } else {
                sb.append("<option value='").append(i)
                        .append("' selected>").append(i)
                        .append("</option>");
            }
        }
        return sb.toString();
    }
    //传入日期，返回对应的星期几
    public  static String getDayOfWeek(Date date){
        String day = "";
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK)-1;// 0为Sunday
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so after subtracting 1 every
        // result matches exactly one branch and yields an English weekday name.
        if(dayOfWeek ==0)
            day = "Sunday";
        else if (dayOfWeek ==1)
            day = "Monday";
        else if (dayOfWeek ==2)
            day = "Tuesday";
        else if (dayOfWeek ==3)
            day = "Wednesday";
        else if (dayOfWeek ==4)
            day = "Thursday";
        else if (dayOfWeek ==5)
            day = "Friday";
        else if (dayOfWeek ==6)
            day = "Saturday";
        return day;
    }

    public  static int getWeek(Date date){
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Returns 0 for Sunday through 6 for Saturday, the same mapping getDayOfWeek uses.
        return  cd.get(Calendar.DAY_OF_WEEK)-1;
    }

    public static Date thisFriday(){ //本周五
        int x = getWeek(new Date());
        // Adds 5 minus the weekday index to now, keeping the time of day. Wednesday (3) adds 2.
        // Sunday (0) adds 5, so Sunday starts the week. Saturday (6) adds -1 and returns the
        // previous day.
        return getValidity(new Date(), 5-x);
    }
    /**
     * Since this starts from thisFriday, on a Saturday the result is two days ahead, and on a
     * Sunday it is eight days ahead.
     */
    public static Date nextMonday(){ //下周一
        Date date = thisFriday();//本周五
        return getValidity(date,3);//加三天即下周一
    }

    public static Date nextFriday(){ //下周五
        Date date = thisFriday();//本周五
        return getValidity(date,7);//加七天即下周五
    }

    /**
     * 取得当前时间所在月的第一天
     * @return
     */
    public  static String getFirstDayByMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //设置为1号,当前日期既为本月第一天
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return formatDateToString(cal.getTime(), DATE_FORMAT);
    }

    /**
     * 取得当前时间所在月的最后一天
     * @return
     */
    public  static String getEndDayByMonth() {
        // Uses the current month's actual maximum, for example 30 or 31, then formats as
        // yyyy-MM-dd.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        //设置为当前月的最大值
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE));
        return formatDateToString(ca.getTime(),DATE_FORMAT);
    }

    /**
     * 取得当前日期加一天后再往前推一个月的日期
     * @return
     */
    public static String getDateLastMonth(){
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Calendar cale = Calendar.getInstance();
        // The day is added before the month is taken away. On the 31st of a month, +1 day gives
        // the 1st of the next month, and -1 month gives the 1st of the current month. add(MONTH)
        // clamps short months: 31 March minus one month becomes 28 or 29 February.
        cale.add(Calendar.DATE, 1);
        cale.add(Calendar.MONTH, -1);
        return sdf.format(cale.getTime());
    }

    //返回两个日期间周末（周六、周日）的天数，会改动firstDate
    public  static int getCountWeekend(Calendar firstDate, Calendar secondDate) {
        if (firstDate == null || secondDate == null) {
            return 0;
        }
        int weekendDays = 0;

        // The loop runs the inclusive day count from getTwodateDiff. Each pass counts DAY_OF_WEEK
        // 1 (Sunday) or 7 (Saturday) and then steps one day, so a Friday through the following
        // Monday makes 4 passes and 2 weekend days.
        int diffenceOfTwoDate = DateTool.getTwodateDiff(firstDate, secondDate);
        int w;
        for(int i=0;i<diffenceOfTwoDate;i++){
            firstDate.getTime();
            w = firstDate.get(Calendar.DAY_OF_WEEK);
            if(w == 1 || w ==7){
                weekendDays = weekendDays+1;
            }
            firstDate.add(Calendar.DAY_OF_YEAR, 1);
        }

        return weekendDays;

    }
    /**
     * 返回两个日期之间（含首尾）的所有日期
     * @param startDate
     * @param endDate
     * @return
     */
    public static List getTwoDaysList(String startDate,String endDate){
        List<String> weekList = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar each formatter parsed into becomes the cursor and the end bound. The walk
        // keeps going while the cursor is not after the end, so both ends are included. An end
        // before the start gives an empty list, and a parse failure returns the empty list.
        try {
            sdf.parse(startDate);
            Calendar cal = sdf.getCalendar();
            sdf1.parse(endDate);
            Calendar cal1 = sdf1.getCalendar();
            while (cal.before(cal1) || cal.equals(cal1)) {
                weekList.add(sdf.format(cal.getTime()));
                cal.add(Calendar.DATE, 1);
                cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekList;
    }

    //yyyy-MM-dd HH:mm
    public static java.sql.Date getDateByStr(String datetime) throws ParseException{
        // Unlike most helpers here, a ParseException propagates to the caller. The java.sql.Date
        // carries the full millisecond value, including the hour and minute parsed.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.Date everyDate = df.parse(datetime);
        return new java.sql.Date(everyDate.getTime());
    }
    //yyyy-MM-dd
    public static String formatDateToStr(Date date) {
        // date must be non-null; there is no empty-string fallback as in formatDateToString.
        SimpleDateFormat dateformat1 = new SimpleDateFormat(DATE_FORMAT);
        return dateformat1.format(date);
    }
    //返回指定年月日对应的秒数
    public static long getMillis(int year, int monthOfYear, int dayOfMonth) {
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR, year);
        // monthOfYear is zero-based, as Calendar.MONTH expects (0 for January). Hour, minute,
        // second and millisecond keep the current time's values, so the same arguments give
        // different seconds on each call.
        cl.set(Calendar.MONTH, monthOfYear);
        cl.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return cl.getTimeInMillis()/1000;
    }

    public static final String getStringfromDate1(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = df.format(new Date(millis));
        // Logs today's date under the tag UUU; this does not affect the returned text.
        Log.e("UUU",getStringfromDay(System.currentTimeMillis()));
        return strDate;
    }

    public static final String getStringfromDateTime1(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = df.format(new Date(millis));
        Log.e("UUU",getStringfromDay(System.currentTimeMillis()));
        return strDate;
    }

    //把long格式时间转化为字符串: MM-dd HH:mm，当天只返回HH:mm
    public static final String getStringfromDateTime(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = df.format(new Date(millis));
        // A time from today has its "yyyy-MM-dd " prefix cut, leaving HH:mm. Otherwise, if the
        // text contains the current year's four digits, the five-character "yyyy-" prefix is cut,
        // leaving MM-dd HH:mm. Any other year keeps the full string.
        if (strDate.indexOf(getStringfromDay(System.currentTimeMillis())) == -1) {
            if (strDate.indexOf(getStringfromDay(System.currentTimeMillis())
                    .substring(0, 4)) != -1) {
                strDate = strDate.substring(5, strDate.length());
            }
        } else {
            strDate = strDate.substring(getStringfromDay(
                    System.currentTimeMillis()).length() + 1, strDate.length());
        }
        return strDate;
    }

    public static final String getStringfromDateTimeHan(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strDate = df.format(new Date(millis));
        if (strDate.indexOf(getStringfromDay(System.currentTimeMillis())) == -1) {
            if (strDate.indexOf(getStringfromDay(System.currentTimeMillis())
                    .substring(0, 4)) != -1) {
                strDate = strDate.substring(5, strDate.length());
            }
        } else {
            // Same rules as getStringfromDateTime, except that today's times are returned as HH:mm
            // prefixed with 今天 ("today").
            strDate = "今天 "
                    + strDate.substring(getStringfromDay(
                    System.currentTimeMillis()).length() + 1,
                    strDate.length());
        }
        return strDate;
    }

    //把long格式时间转化为字符串: yyyy-MM-dd
    public static final String getStringfromDay(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date(millis));
    }
    /**
     * Formats with Chinese year, month and day markers.
     */
    public static final String getStringfromDayHan(long millis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        return df.format(new Date(millis));
    }

    //获取两个时间的时间差
    //时间差计算方法
    public static final String getDay(long t_date,long f_date){
        long diffMillis = f_date - t_date;
        // Whole days from t_date to f_date, truncated toward zero. Any gap under one day in either
        // direction, including zero, returns "1". Two and a half days ahead gives "2", and two and
        // a half days behind gives "-2".
        if(diffMillis>0){
            int diff = (int) (diffMillis/(1000*60*60*24));
            if(diff>0){
                return diff+"";
            }else{
                return "1";
            }
        }else{
            int diff = (int) (diffMillis/(1000*60*60*24));
            if(Math.abs(diff)>0){
                return diff+"";
            }else{
                return "1";
            }
        }
    }

    public static final String getDisDay(long beginTime, long endTime) {
        double distime = endTime - beginTime;
        // A zero or negative span returns null.
        if (distime <= 0) {
            return null;
        }
        double double_distime = distime / (1000 * 60 * 60 * 24);
        double millisPerDay = (1000 * 60 * 60 * 24);
        double hd = 1;
        // Spans of more than one day are shown in days, and all others in hours. The text is cut
        // one digit after the decimal point rather than rounded: 36 hours gives 1.5天, 90 minutes
        // gives 1.5小时, and exactly 24 hours gives 24.0小时.
        if (double_distime > hd) {
            double_distime = distime / millisPerDay;
            String s = String.valueOf(double_distime);
            int a = s.indexOf(".");
            if (a != -1) {
                s = s.substring(0, a + 2);
                s = s + "天";
            } else {
                s = s + "天";
            }
            return s;
        } else {
            double_distime = (distime / (1000 * 60 * 60));
            String s = String.valueOf(double_distime);
            int a = s.indexOf(".");
            if (a != -1) {
                s = s.substring(0, a + 2);
                s = s + "小时";
            } else {
                s = s + "小时";
            }
            return s;
        }
    }


    /**
     * 把yyyy-MM-dd HH:mm格式（GMT）的时间转为10位秒数字符串
     *
     */
    public static String getTime(String user_time) {

        //通过这个类来转换日期格式
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parsing in GMT makes the result independent of the device zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        //获取的是毫秒的时间
        String times=null;
        try {
            // The first ten digits of a thirteen-digit millisecond count are the whole seconds. A
            // parse failure returns null.
            times=String.valueOf(sdf.parse(user_time).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }


    /**
     * 把秒数字符串转为yyyy-MM-dd HH:mm格式（GMT）的时间
     *
     * @return
     */
    public static String millis2String(String s) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Long.valueOf throws NumberFormatException for non-numeric text. Seconds are scaled back
        // to milliseconds and formatted in GMT, so this inverts getTime.
        long seconds=Long.valueOf(s);
        return df.format(new Date(seconds * 1000));
    }

    /**
     * 把yyyy-MM-dd格式的日期转为毫秒数字符串的前9位
     *
     */
    public static String gettimesSjm(String user_time) {

        //通过这个类来转换日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        //获取的是毫秒的时间
        String times = null;
        try {
            // Nine leading digits of a thirteen-digit millisecond count equal the seconds divided
            // by ten, truncated, with midnight taken in Asia/Shanghai.
            times = String.valueOf(sdf.parse(user_time).getTime()).substring(0, 9);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 转换为毫秒数转为10位
     *
     * @return
     */
    public static String gettimes(String user_time) {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String times=null;
        try {
            // Same ten-digit seconds cut as getTime, but parsed in the device's default zone.
            times= (String) String.valueOf(sdf.parse(user_time).getTime()).subSequence(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 转换为毫秒数转为10位
     *
     * @return
     */
    public static String gettimeings(String user_time) {

        // The pattern stops at the hour, so minutes and seconds are zero before the ten-digit cut.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH");
        String times=null;
        try {
            times= (String) String.valueOf(sdf.parse(user_time).getTime()).subSequence(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 根据yyyy-MM-dd格式的日期获取星期几（日、一……六）
     *
     * @param s
     * @return
     */
    public static String getWeek(String s) {
        String week="";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time, so today's weekday is returned.
            // Otherwise exactly one check matches and appends one character, with 1 meaning Sunday
            // (日).
            c.setTime(sdf.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "六";
        }
        return week;
    }
    /**
     * 获取当前系统的时间，精确到秒，当天日期替换为"今天"
     *
     * @return
     */
    public static final String getNowStringDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = df.format(new Date(System.currentTimeMillis()));
        String today = getTodayStringDate();
        // Only the date part is replaced, so the result reads 今天 HH:mm:ss.
        if (strDate.indexOf(today) != -1) {
            strDate = strDate.replace(today, "今天");
        }
        return strDate;
    }

    /**
     * 获取当天的日期
     *
     * @return
     */
    public static final String getTodayStringDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 当前时间HH:mm，分钟的个位置为0
     *
     * @return
     */
    public static final String getNowStringDate1() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String strDate = df.format(new Date(System.currentTimeMillis()));
        // Replaces the last minute digit with 0, rounding down to ten minutes: 14:37 becomes
        // 14:30.
        strDate = strDate.substring(0, strDate.length() - 1);
        return strDate + "0";
    }

    /**
     * 返回昨天的日期
     *
     * @return
     */
    public static final String getTodayPreDate() {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE, -1);// 把日期往前移动一天
        date = calendar.getTime(); // 这个时间就是日期往前推一天的结果
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 从毫秒到字符串
     *
     * @return
     */
    public static final String getStringfromDayLong(long millis) {
        // hh is the 12-hour clock with no AM/PM marker, so 13:05 and 01:05 format the same.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        return df.format(new Date(millis));
    }

    /**
     * 从毫秒 转化成 yyyy.MM.dd 格式
     *
     * @return
     */
    public static final String getStringfromDayDotLong(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(millis));
    }

    public static String getPreDayDay(Date date, int preday) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds preday to the day of month, moving backwards when negative and rolling over month
        // ends. Day 3 with preday -5 lands on day 29 of a 31-day previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar
                .get(Calendar.DAY_OF_MONTH) + preday);
        return formatDateToString(calendar.getTime(), "yyyy.MM.dd");
    }
}
