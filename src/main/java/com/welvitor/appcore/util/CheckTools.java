/*
 * Validates login and registration input read from EditText fields. Each check* method reads the
 * field's text and tests it against a regular expression and a length rule. On failure it builds a
 * dialog through DialogUtil with the given Context, shows it and returns false. Empty text gets
 * its own message, separate from the one for badly formatted text. checkIsEmpty is the only method
 * that shows no dialog and needs no Context.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.widget.EditText;

import com.welvitor.appcore.widget.dialog.DialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckTools {

	public static boolean checkPhone(Context context, EditText phone) {
		// Empty text is caught here, so the pattern below, which would also match "", only ever
		// sees non-empty input.
		if (phone.getText() != null && !"".equals(phone.getText().toString())) {
			String number = phone.getText().toString();
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m = p.matcher(number);
			// Digits alone are not enough: "1381234567" is all digits but has ten characters, so
			// it fails the length test.
			if (!m.matches() || number.length() != 11) {
				DialogUtil.getBaseDialog(context, "手机号码格式不正确！").show();

				return false;
			}

			return true;
		} else {
			DialogUtil.getBaseDialog(context, "手机号码不能为空！").show();

			return false;
		}
	}

	/**
	 * Accepts a prefix of 13x, 14x, 15x, 17x or 18x followed by eight digits, so 13812345678
	 * passes. The prefix appears once, so the length is fixed at 11.
	 */
	public static boolean checkMobile(Context context, EditText phone) {
		if (phone.getText() != null && !"".equals(phone.getText().toString())) {
			String number = phone.getText().toString();
			String regex = "((13[0-9]{1})|(14[0-9]{1})|(15[0-9]{1})|(17[0-9]{1})|(18[0-9]{1}))\\d{8}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(number);
			// The text is known to be non-empty here, so a failed match means a wrong prefix, a
			// non-digit or a length other than 11.
			if (!m.matches()) {
				DialogUtil.getBaseDialog(context, "手机号码格式不正确！").show();

				return false;
			}

			return true;
		} else {
			DialogUtil.getBaseDialog(context, "手机号码不能为空！").show();

			return false;
		}
	}

	public static boolean checkPwd(Context context, EditText password) {
		if (password.getText() != null && !"".equals(password.getText().toString())) {
			String pwd = password.getText().toString();
			Pattern p = Pattern.compile("[A-Z,a-z,0-9,-]*");
			Matcher m = p.matcher(pwd);
			// After the character check, the length must be 6 to 15 inclusive, so a five-character
			// "abc12" is rejected.
			if (!m.matches() || pwd.length() < 6 || pwd.length() > 15) {
				DialogUtil.getBaseDialog(context, "密码格式不正确！").show();

				return false;
			} else {
				return true;
			}
		} else {
			DialogUtil.getBaseDialog(context, "密码不能为空！").show();

			return false;
		}
	}

	public static boolean checkRsc(Context context, EditText rsc) {
		if (rsc.getText() != null && !"".equals(rsc.getText().toString())) {
			String number = rsc.getText().toString();
			Pattern p = Pattern.compile("[0-9]*");
			Matcher m = p.matcher(number);
			// Exactly six digits are required: "12345" fails and "123456" passes.
			if (!m.matches() || number.length() != 6) {
				DialogUtil.getBaseDialog(context, "手机验证码格式不正确！").show();

				return false;
			} else {
				return true;
			}
		} else {
			DialogUtil.getBaseDialog(context, "手机验证码不能为空！").show();

			return false;
		}
	}

	/**
	 * 检查输入框是否为空
	 */
	public static boolean checkIsEmpty(EditText editText) {
		// Text made only of spaces counts as not empty.
		return editText == null || String.valueOf(editText.getText()).equals("");
	}

}
