/*
 * Masks the middle of phone numbers with asterisks and rewrites date strings with
 * SimpleDateFormat; on a parse failure the stack trace is printed and the input is returned
 * unchanged.
 */
package com.cn.tordavan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class TextFotmatUitl {
    /**
     * Matches exactly 11 digits that begin with 13, 14, 15, 17 or 18.
     */
    private final static Pattern IS_PHONE = Pattern.compile("^(1(3|4|5|7|8))\\d{9}$");
    public static String formatMobile(String mobile){
        return formatMobile(mobile,false);
    }
    public static String formatMobile(String mobile,boolean check){
        if (check) {
            if(!IS_PHONE.matcher(mobile).matches()){
                return mobile;
            }
        }
        // With check, a valid number is masked at indices 3 to 6, so "13800000000" becomes
        // "138****0000". Without check, a string shorter than 10 is masked from len/3 to twice
        // that, so "123456789" becomes "123***789". Longer strings keep three characters at each
        // end, so "1234567890" becomes "123****890".
        int leng=mobile.length(),begin,end;
        if(check){
            begin=3;
            end=7;
        }else if(leng<10){
            begin=leng/3;
            end=begin+begin;
        }else{
            begin=3;
            end=leng-3;
        }
        if(mobile!=null && !mobile.isEmpty()){
            char[] mc=mobile.toCharArray();
            String m="";
            for(int i=0,l=mc.length;i<l;i++){
                m+= i>=begin && i<end?"*":mc[i];
            }
            mobile=m;
        }
        return mobile;
    }

    public static String formatDate(String date,String formatDate){
        SimpleDateFormat format = new SimpleDateFormat(formatDate);
        try {
            // Parsing and formatting with one pattern rewrites each field at the pattern's width
            // and drops any trailing text the parser did not consume.
            date=format.format(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static String formatDateTo(String date,String formatDate){
        SimpleDateFormat format = new SimpleDateFormat(formatDate);
        // The input must be in the "yyyy-MM-dd HH:mm" form; only the output uses the caller's
        // pattern.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            date=format.format(format1.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

}
