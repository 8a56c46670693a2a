/*
 * Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig): plain
 * stand-in, not the real SDK. The auth page's theme: the Builder keeps every value it is given; the
 * stand-in page (OneKeyLoginManager) reads the public fields it draws. Sizes and offsets are in dp;
 * an offset of -1 is unset (centred horizontally, or placed from the bottom for the privacy line).
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

	/** A view the game adds to the page; listener (may be null) runs on its click. */
	public static class CustomView {
		public final View view;
		public final boolean isFinish;
		public final boolean type;
		public final ShanYanCustomInterface listener;

		CustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
			this.view = view;
			this.isFinish = isFinish;
			this.type = type;
			this.listener = listener;
		}
	}

	/**
	 * The stub page reads only some of these fields: the dialog size, background, logo, number,
	 * slogan, login button, checked image, privacy names and placement, and custom views. The
	 * dialog flag and offsets, nav bar fields, privacy urls, unchecked image and number field
	 * width are stored but never drawn here, whereas the real SDK uses them to build its page.
	 */
	public boolean isDialog;
	public int dialogWidth = 300, dialogHeight = 330, dialogOffsetX, dialogOffsetY;
	public boolean dialogIsBottom;
	public int navColor, navTextColor;
	public String navText;
	public Drawable navReturnImgPath;
	public boolean navReturnImgHidden, authNavHidden;
	public Drawable authBGImgPath;
	public Drawable logoImgPath;
	public int logoWidth = 70, logoHeight = 70, logoOffsetX = -1, logoOffsetY = 20;
	public boolean logoHidden;
	public int numberColor = 0xFF333333, numberSize = 18, numFieldOffsetX = -1, numFieldOffsetY = 100, numFieldWidth;
	public String logBtnText = "本机号码一键登录";
	public int logBtnTextColor = 0xFFFFFFFF, logBtnTextSize = 15, logBtnWidth = 250, logBtnHeight = 40, logBtnOffsetY = 180;
	public Drawable logBtnImgPath;
	public String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;
	public int privacyOffsetX = -1, privacyOffsetY = -1, privacyOffsetBottomY = 20;
	public Drawable uncheckedImgPath, checkedImgPath;
	public int sloganTextColor = 0xFF999999, sloganTextSize = 9, sloganOffsetX = -1, sloganOffsetY = 150;
	public final List<CustomView> customViews = new ArrayList<>();

	public static class Builder {
		private final ShanYanUIConfig c = new ShanYanUIConfig();

		public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
			c.isDialog = isDialog;
			c.dialogWidth = width;
			c.dialogHeight = height;
			c.dialogOffsetX = offsetX;
			c.dialogOffsetY = offsetY;
			c.dialogIsBottom = isBottom;
			return this;
		}

		public Builder setNavColor(int color) {
			c.navColor = color;
			return this;
		}

		public Builder setNavText(String text) {
			c.navText = text;
			return this;
		}

		public Builder setNavTextColor(int color) {
			c.navTextColor = color;
			return this;
		}

		public Builder setNavReturnImgPath(Drawable d) {
			c.navReturnImgPath = d;
			return this;
		}

		public Builder setNavReturnImgHidden(boolean hidden) {
			c.navReturnImgHidden = hidden;
			return this;
		}

		public Builder setAuthNavHidden(boolean hidden) {
			c.authNavHidden = hidden;
			return this;
		}

		public Builder setAuthBGImgPath(Drawable d) {
			c.authBGImgPath = d;
			return this;
		}

		public Builder setLogoImgPath(Drawable d) {
			c.logoImgPath = d;
			return this;
		}

		public Builder setLogoWidth(int w) {
			c.logoWidth = w;
			return this;
		}

		public Builder setLogoHeight(int h) {
			c.logoHeight = h;
			return this;
		}

		public Builder setLogoOffsetX(int x) {
			c.logoOffsetX = x;
			return this;
		}

		public Builder setLogoOffsetY(int y) {
			c.logoOffsetY = y;
			return this;
		}

		public Builder setLogoHidden(boolean hidden) {
			c.logoHidden = hidden;
			return this;
		}

		public Builder setNumberColor(int color) {
			c.numberColor = color;
			return this;
		}

		public Builder setNumberSize(int size) {
			c.numberSize = size;
			return this;
		}

		public Builder setNumFieldOffsetX(int x) {
			c.numFieldOffsetX = x;
			return this;
		}

		public Builder setNumFieldOffsetY(int y) {
			c.numFieldOffsetY = y;
			return this;
		}

		public Builder setNumFieldWidth(int w) {
			c.numFieldWidth = w;
			return this;
		}

		public Builder setLogBtnText(String text) {
			c.logBtnText = text;
			return this;
		}

		public Builder setLogBtnTextColor(int color) {
			c.logBtnTextColor = color;
			return this;
		}

		public Builder setLogBtnTextSize(int size) {
			c.logBtnTextSize = size;
			return this;
		}

		public Builder setLogBtnImgPath(Drawable d) {
			c.logBtnImgPath = d;
			return this;
		}

		public Builder setLogBtnWidth(int w) {
			c.logBtnWidth = w;
			return this;
		}

		public Builder setLogBtnHeight(int h) {
			c.logBtnHeight = h;
			return this;
		}

		public Builder setLogBtnOffsetY(int y) {
			c.logBtnOffsetY = y;
			return this;
		}

		public Builder setAppPrivacyOne(String name, String url) {
			c.privacyOneName = name;
			c.privacyOneUrl = url;
			return this;
		}

		public Builder setAppPrivacyTwo(String name, String url) {
			c.privacyTwoName = name;
			c.privacyTwoUrl = url;
			return this;
		}

		public Builder setPrivacyOffsetX(int x) {
			c.privacyOffsetX = x;
			return this;
		}

		public Builder setPrivacyOffsetY(int y) {
			c.privacyOffsetY = y;
			return this;
		}

		public Builder setPrivacyOffsetBottomY(int y) {
			c.privacyOffsetBottomY = y;
			return this;
		}

		public Builder setUncheckedImgPath(Drawable d) {
			c.uncheckedImgPath = d;
			return this;
		}

		public Builder setCheckedImgPath(Drawable d) {
			c.checkedImgPath = d;
			return this;
		}

		public Builder setSloganTextColor(int color) {
			c.sloganTextColor = color;
			return this;
		}

		public Builder setSloganTextSize(int size) {
			c.sloganTextSize = size;
			return this;
		}

		public Builder setSloganOffsetX(int x) {
			c.sloganOffsetX = x;
			return this;
		}

		public Builder setSloganOffsetY(int y) {
			c.sloganOffsetY = y;
			return this;
		}

		/** isFinish (close the page on click) and type (put in the title bar) are kept, not used. */
		public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
			c.customViews.add(new CustomView(view, isFinish, type, listener));
			return this;
		}

		public ShanYanUIConfig build() {
			return c;
		}
	}
}
