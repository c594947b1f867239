/*
 * Checks an 11-digit mobile number and shows a Toast explaining why it was rejected; callers reach
 * it through the eager singleton.
 */
package cn.org.calravex.rongchang.base.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneNumberUtils {

    private static PhoneNumberUtils instance = new PhoneNumberUtils();

    private PhoneNumberUtils() {
    }

    public static PhoneNumberUtils getInstance() {
        return instance;
    }

    /**
     * 检测手机号
     *
     * @return
     */
    public boolean regexPhone(Context context,String PhoneNums) {
        boolean var=false;
        // Length is checked first: any length other than 11 shows a Toast and returns false, and a
        // null number throws here.
        if (PhoneNums.length() != 11) {
            Toast.makeText(context, "手机号应为11位数", Toast.LENGTH_SHORT).show();
        } else {
            var=regex(PhoneNums, "^1[3|4|5|6|7|8][0-9]\\d{4,8}$");
            // An 11-character number starting with 1 returns true here. Otherwise a Toast is shown
            // and the regex result is returned, which is false for such input because the pattern
            // requires a leading 1.
            if (PhoneNums.startsWith("1")) {
                return true;
            } else {
                Toast.makeText(context, "您的手机号" + PhoneNums + "是错误格式！！！", Toast.LENGTH_SHORT).show();
            }
        }
        return var;
    }

    private boolean regex(String str, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

}
