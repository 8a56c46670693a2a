/*
 * Builds the four ShanYan one-key login page configurations: a portrait dialog, a landscape page,
 * and a logo-free version of each. Each builder takes the same path. It makes a 20dp help button
 * for the top right and inflates a shared four-item row (WeChat, QQ, account register, account
 * login). It then wires each item's click, loads the page drawables by resource name, and feeds
 * everything into a ShanYanUIConfig.Builder. WeChat and QQ are made visible and registered with
 * ThirdLoginManager only when their PrileLorConfig flag equals 1, and that registration runs while
 * the config is built, not when an item is tapped.
 */
package com.prilelor.gameapi.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.gameapi.activity.DcDialogManager;
import com.prilelor.gameapi.third.ThirdLoginManager;
import com.prilelor.gameapi.util.UserInfoConfig;

/**
 * There is no instance state; every builder is static and creates brand-new views each time it is
 * called, so two configs never share a view.
 */
public class ShanYanConfigUtils {

    /**
     * Builds the portrait dialog page. The context passed in creates, sizes and resolves resources
     * for every view, while dialogs and third-party logins go through the activity from
     * JyslSDK.getInstance().getActivity(), so the two need not be the same object. Callers need a
     * context that can inflate layouts and read this package's resources.
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context){

        //右上角自定义问号按钮
        Button customerImg = new Button(context);
        // getIdentifier returns 0 when no drawable of that name exists in the package, and
        // setBackgroundResource(0) then clears the background, so a missing icon gives a blank
        // button rather than an exception.
        customerImg.setBackgroundResource(context.getResources().getIdentifier("prilelor_question_icon_v2","drawable",context.getPackageName()));
        // The WRAP_CONTENT given here is replaced two lines below by fixed sizes, so only the
        // rules and margins set on this object matter.
        RelativeLayout.LayoutParams mLayoutParamsHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins run left, top, right, bottom: the button sits 15dp below the top edge and 15dp
        // in from the right edge once ALIGN_PARENT_RIGHT pins it to that side.
        mLayoutParamsHelp.setMargins(0, AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,15), 0);
        // A fixed 20dp by 20dp box means the icon is scaled into a square whatever the drawable's
        // own size is.
        mLayoutParamsHelp.width = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.height = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customerImg.setLayoutParams(mLayoutParamsHelp);
        //加载四种登录方式的view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops any layout_ attributes on the XML root, so the
        // RelativeLayout.LayoutParams set just below are the only size and position this row
        // carries.
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourcesUtil.getLayoutId(context,"prilelor_login_four_item_view_v4"), null);
        // The whole row is 200dp wide and 30dp tall, so all four items must fit in that box;
        // CENTER_HORIZONTAL centres it in whichever parent the ShanYan page adds it to.
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context,200), AbScreenUtils.dp2px(context,30));
        // Pushes the row 230dp down from the top of its parent, below the one-key button the
        // builder places further up.
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context,230), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);


        // The ids login_type_1 to login_type_4 are bound in this order to WeChat, QQ, account
        // registration and account login; reordering the layout means changing these lookups and
        // the click handlers below together.
        LinearLayout wx_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_1"));
        LinearLayout qq_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_2"));

        LinearLayout account_reg = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_3"));
        LinearLayout account_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_4"));


        // Each icon is searched for only inside its own item, so the icon ids need to be unique
        // within an item. If one is absent the lookup returns null and the setImageResource call
        // below throws.
        ImageView login_type_1_iv = wx_login.findViewById(ResourcesUtil.getViewID(context, "login_type_1_iv"));
        ImageView login_type_2_iv = qq_login.findViewById(ResourcesUtil.getViewID(context, "login_type_2_iv"));
        ImageView login_type_3_iv = account_reg.findViewById(ResourcesUtil.getViewID(context, "login_type_3_iv"));
        ImageView login_type_4_iv = account_login.findViewById(ResourcesUtil.getViewID(context, "login_type_4_iv"));

        // Icons are set from code, replacing whatever the layout declares; all four builders use
        // the same four v4 drawables.
        login_type_1_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_wx_login_icon_v4"));
        login_type_2_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_qq_login_icon_v4"));
        login_type_3_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_reg_icon_v4"));
        login_type_4_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_login_icon_v4"));

        // Only the exact value 1 enables WeChat. Any other value leaves the item at whatever
        // visibility the layout gives it and skips registration. Registration happens on every
        // call to this builder, so building the config twice calls toRegister twice.
        if (PrileLorConfig.JYSL_WX_OPEN==1) {
            wx_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("weixin");
        }
        // QQ uses its own flag independently of WeChat, so either, both or neither third-party
        // item can be turned on.
        if (PrileLorConfig.JYSL_QQ_OPEN==1) {
            qq_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("qq");
        }
        // Listeners are attached whatever the flags say; the flags only decide visibility and
        // registration, not whether a click is handled.
        wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key "weixin" here must match the key passed to toRegister above; WeChat and
                // QQ each use the same string in both places.
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("weixin");
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with WeChat, the login key "qq" pairs with the QQ registration call made
                // while the config was built.
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("qq");
            }
        });
        account_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration dialog first, then closes the ShanYan auth page, so the
                // account screen is requested before the auth page goes away.
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_REGISTER);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the item before it, but opens the account login dialog instead.
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        // Every drawable is resolved by name through ResourcesUtil and then loaded through the
        // context's Resources. These six feed the page background, the back arrow, the logo, the
        // one-key button background, and the two states of the privacy check box.
        Drawable authBGImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sysdk_login_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sy_sdk_left"));
        // The portrait dialog uses the v2 logo, given 107 by 72 in the builder below.
        Drawable logoImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "prilelor_shanyan_logo_v2"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "login_btn_bg"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_check_image"));


        // setDialogTheme is given a width argument derived from the screen and a fixed 330 for the
        // next one; with getScreenWidth returning 360 the width argument is 360 - 66 = 294.
        // Vertical offsets run logo 45, number 130, slogan 154, one-key button 180, so moving one
        // of them usually means checking its neighbours. The privacy text is placed from the
        // bottom (20) and the left (10) rather than by a Y offset.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true,AbScreenUtils.getScreenWidth(context,true)-66,330,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("免密登录")
                .setNavTextColor(0xFF080808)
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnImgHidden(false)
                .setAuthNavHidden(true)
                .setAuthBGImgPath(authBGImgPath)
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(107)
                .setLogoHeight(72)
                .setLogoOffsetY(45)
                .setLogoHidden(false)
                .setNumberColor(0xFF397BF9)
                .setNumFieldOffsetY(130)
                .setNumberSize(18)//设置号码栏字体大小
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0XFFFFFFFF)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(180)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.officialUserInfoUrl)       //设置开发者隐私条款1名称和URL(名称，URL)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.officialPermissionUrl)       //设置开发者隐私条款2名称和URL(名称, URL)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetX(10)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(154)
                .setSloganTextSize(9)
                //添加自定义控件
                .addCustomView(customerImg,true,false, new ShanYanCustomInterface() {
                    // The help button opens the help dialog on the SDK activity rather than on the
                    // context the ShanYan callback passes in, so it attaches to the same activity
                    // as the register and login dialogs.
                    @Override
                    public void onClick(Context context, View view) {
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_HELP);
                    }
                })
                .addCustomView(relativeLayout,false,false,null)
                .build();
    }

    /**
     * Builds the landscape page. It shares the help button and four-item row with the portrait
     * dialog, but places the row 140dp from the top, uses a fixed 460 by 220 dialog size, and adds
     * a grey divider and a left-aligned tip text as extra custom views.
     */
    public static ShanYanUIConfig getLandscapeUiConfig(Context context){

        //右上角自定义问号按钮
        Button customerImg = new Button(context);
        // Same name-based lookup as the portrait builder, with the same fallback to no background
        // when the name is not found.
        customerImg.setBackgroundResource(context.getResources().getIdentifier("prilelor_question_icon_v2","drawable",context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right margin here is 10dp, 5dp tighter than in the other three builders; the top
        // margin stays at 15dp.
        mLayoutParamsHelp.setMargins(0, AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,10), 0);
        mLayoutParamsHelp.width = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.height = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customerImg.setLayoutParams(mLayoutParamsHelp);
        //加载四种登录方式的view
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated per call because a view can have only one parent, so configs
        // from different builders cannot reuse one row.
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourcesUtil.getLayoutId(context,"prilelor_login_four_item_view_v4"), null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context,200), AbScreenUtils.dp2px(context,30));
        // The row starts 140dp from the top instead of the portrait 230dp, placing it higher on
        // the shorter landscape page.
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context,140), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);

        LinearLayout wx_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_1"));
        LinearLayout qq_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_2"));

        LinearLayout account_reg = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_3"));
        LinearLayout account_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_4"));


        ImageView login_type_1_iv = wx_login.findViewById(ResourcesUtil.getViewID(context, "login_type_1_iv"));
        ImageView login_type_2_iv = qq_login.findViewById(ResourcesUtil.getViewID(context, "login_type_2_iv"));
        ImageView login_type_3_iv = account_reg.findViewById(ResourcesUtil.getViewID(context, "login_type_3_iv"));
        ImageView login_type_4_iv = account_login.findViewById(ResourcesUtil.getViewID(context, "login_type_4_iv"));

        login_type_1_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_wx_login_icon_v4"));
        login_type_2_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_qq_login_icon_v4"));
        login_type_3_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_reg_icon_v4"));
        login_type_4_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_login_icon_v4"));

        // Same flag rule as the portrait builder: a value of 1 both shows the WeChat item and
        // registers "weixin" with ThirdLoginManager during the build.
        if (PrileLorConfig.JYSL_WX_OPEN==1) {
            wx_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("weixin");
        }
        if (PrileLorConfig.JYSL_QQ_OPEN==1) {
            qq_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("qq");
        }
        wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("weixin");
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("qq");
            }
        });
        account_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration dialog is requested on the SDK activity before the ShanYan auth
                // activity is finished, the same order the portrait builder uses.
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_REGISTER);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        // A full-width divider, 1dp high in 0xFFE8E8E8, placed 44dp from the top; it has no click
        // handler and exists only in this builder.
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE8E8E8);
        RelativeLayout.LayoutParams mLayoutParamsDivider = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AbScreenUtils.dp2px(context,1));
        mLayoutParamsDivider.setMargins(0, AbScreenUtils.dp2px(context,44), 0, 0);
        divider.setLayoutParams(mLayoutParamsDivider);

        // The tip text in 0xFF1E3179 is pinned 15dp from the left and 65dp from the top by
        // ALIGN_PARENT_LEFT and its margins.
        TextView tip = new TextView(context);
        tip.setText("使用该手机号登录");
        tip.setTextColor(0xFF1E3179);
        // The size is given in sp through COMPLEX_UNIT_SP, so it follows the user's font scale,
        // unlike the dp margins around it.
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams mLayoutParamsTip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsTip.setMargins(AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,65), 0, 0);
        mLayoutParamsTip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tip.setLayoutParams(mLayoutParamsTip);


        // The same set of six drawables as the portrait page, except that the logo comes from the
        // landscape lan logo resource.
        Drawable authBGImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sysdk_login_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sy_sdk_left"));
        Drawable logoImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "prilelor_shanyan_lan_logo_v2"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "login_btn_bg"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_check_image"));


        // Uses fixed 460 and 220 arguments instead of a screen-derived width. Offsets run logo 5,
        // one-key button 93, number field 100, slogan 130, privacy 186. The number field gets an
        // explicit width of 110 and an x offset of 15, and the privacy text is placed with
        // setPrivacyOffsetY rather than from the bottom as in the portrait builders.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true,460,220,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("免密登录")
                .setNavTextColor(0xFF080808)
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnImgHidden(false)
                .setAuthBGImgPath(authBGImgPath)
                .setAuthNavHidden(true)
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(5)
                .setLogoOffsetX(15)
                .setLogoHidden(false)
                .setNumberColor(0xFF333333)
                .setNumFieldOffsetY(100)
                .setNumberSize(18)//设置号码栏字体大小
                .setNumFieldWidth(110)
                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0XFFFFFFFF)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(93)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(150)
                .setLogBtnHeight(45)
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.officialUserInfoUrl)       //设置开发者隐私条款1名称和URL(名称，URL)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.officialPermissionUrl)       //设置开发者隐私条款2名称和URL(名称, URL)
                .setPrivacyOffsetY(186)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(130)
                .setSloganTextSize(9)
                .setSloganOffsetX(22)
                //添加自定义控件
                .addCustomView(customerImg,true,false, new ShanYanCustomInterface() {
                    // The same help action as in every builder: it opens the help dialog through
                    // DcDialogManager.TYPE_HELP.
                    @Override
                    public void onClick(Context context, View view) {
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_HELP);
                    }
                })
                .addCustomView(relativeLayout,true,false,null)
                .addCustomView(divider,false,false,null)
                .addCustomView(tip,false,false,null)
                .build();
    }

    /**
     * A portrait dialog that differs from getDialogUiConfig only in the logo drawable, the number
     * and slogan offsets (135 and 160 instead of 130 and 154), the second argument used when
     * adding the row, and the privacy URLs.
     */
    public static ShanYanUIConfig getNoLogoDialogUiConfig(Context context){

        //右上角自定义问号按钮
        Button customerImg = new Button(context);
        // Help button built exactly as in the portrait builder: 20dp square, 15dp from the top and
        // 15dp from the right.
        customerImg.setBackgroundResource(context.getResources().getIdentifier("prilelor_question_icon_v2","drawable",context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsHelp.setMargins(0, AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,15), 0);
        mLayoutParamsHelp.width = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.height = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customerImg.setLayoutParams(mLayoutParamsHelp);
        //加载四种登录方式的view
        LayoutInflater inflater = LayoutInflater.from(context);
        // The same shared row layout, again 200 by 30dp and 230dp from the top, so the portrait
        // row position is identical with or without a logo.
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourcesUtil.getLayoutId(context,"prilelor_login_four_item_view_v4"), null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context,200), AbScreenUtils.dp2px(context,30));
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context,230), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);


        LinearLayout wx_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_1"));
        LinearLayout qq_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_2"));

        LinearLayout account_reg = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_3"));
        LinearLayout account_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_4"));


        ImageView login_type_1_iv = wx_login.findViewById(ResourcesUtil.getViewID(context, "login_type_1_iv"));
        ImageView login_type_2_iv = qq_login.findViewById(ResourcesUtil.getViewID(context, "login_type_2_iv"));
        ImageView login_type_3_iv = account_reg.findViewById(ResourcesUtil.getViewID(context, "login_type_3_iv"));
        ImageView login_type_4_iv = account_login.findViewById(ResourcesUtil.getViewID(context, "login_type_4_iv"));

        login_type_1_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_wx_login_icon_v4"));
        login_type_2_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_qq_login_icon_v4"));
        login_type_3_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_reg_icon_v4"));
        login_type_4_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_login_icon_v4"));

        // WeChat visibility and registration follow the same PrileLorConfig flag as the other
        // builders, so one flag controls all four pages.
        if (PrileLorConfig.JYSL_WX_OPEN==1) {
            wx_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("weixin");
        }
        if (PrileLorConfig.JYSL_QQ_OPEN==1) {
            qq_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("qq");
        }
        wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("weixin");
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("qq");
            }
        });
        // The registration item behaves as in the other builders: the dialog is shown on the SDK
        // activity, then the auth activity is finished.
        account_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_REGISTER);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        // The six drawables match the portrait page except the logo, which comes from the nologo
        // icon resource.
        Drawable authBGImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sysdk_login_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sy_sdk_left"));
        // Even this variant supplies a logo image and passes false to setLogoHidden below, using
        // the nologo icon at the same 107 by 72 size as the portrait logo.
        Drawable logoImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "prilelor_shanyan_nologo_icon"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "login_btn_bg"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_check_image"));


        // The dialog size matches getDialogUiConfig. The privacy links here come from
        // UserInfoConfig.userInfoUrl and permissionUrl, whereas both logo builders use the
        // official URLs; keep that split in mind when adding another variant.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true,AbScreenUtils.getScreenWidth(context,true)-66,330,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("免密登录")
                .setNavTextColor(0xFF080808)
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnImgHidden(false)
                .setAuthNavHidden(true)
                .setAuthBGImgPath(authBGImgPath)
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(107)
                .setLogoHeight(72)
                .setLogoOffsetY(45)
                .setLogoHidden(false)
                .setNumberColor(0xFF397BF9)
                .setNumFieldOffsetY(135)
                .setNumberSize(18)//设置号码栏字体大小
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0XFFFFFFFF)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(180)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(250)
                .setLogBtnHeight(40)
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.userInfoUrl)       //设置开发者隐私条款1名称和URL(名称，URL)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.permissionUrl)       //设置开发者隐私条款2名称和URL(名称, URL)
                .setPrivacyOffsetBottomY(20)
                .setPrivacyOffsetX(10)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(160)
                .setSloganTextSize(9)
                //添加自定义控件
                .addCustomView(customerImg,true,false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_HELP);
                    }
                })
                .addCustomView(relativeLayout,true,false,null)
                .build();
    }

    /**
     * A landscape variant with no divider. It passes true to setLogoHidden while still supplying
     * the nologo drawable and uses a 460 by 240 dialog. It also moves the one-key button up to
     * offset 83, sets the slogan x offset to 15, and uses the same non-official privacy URLs as
     * the no-logo dialog.
     */
    public static ShanYanUIConfig getNoLogoLandscapeUiConfig(Context context){

        //右上角自定义问号按钮
        Button customerImg = new Button(context);
        // Help button icon resolved the same way as in every builder, with an empty background if
        // the name is missing.
        customerImg.setBackgroundResource(context.getResources().getIdentifier("prilelor_question_icon_v2","drawable",context.getPackageName()));
        RelativeLayout.LayoutParams mLayoutParamsHelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right margin is back to 15dp here, unlike the 10dp of the landscape builder with a
        // logo.
        mLayoutParamsHelp.setMargins(0, AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,15), 0);
        mLayoutParamsHelp.width = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.height = AbScreenUtils.dp2px(context,20);
        mLayoutParamsHelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customerImg.setLayoutParams(mLayoutParamsHelp);
        //加载四种登录方式的view
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated from the same layout as every other builder, so a change to that
        // layout shows up on all four pages.
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(ResourcesUtil.getLayoutId(context,"prilelor_login_four_item_view_v4"), null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(AbScreenUtils.dp2px(context,200), AbScreenUtils.dp2px(context,30));
        // The same 140dp top margin as the landscape builder with a logo.
        layoutParamsOther.setMargins(0, AbScreenUtils.dp2px(context,140), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParamsOther);


        LinearLayout wx_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_1"));
        LinearLayout qq_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_2"));

        LinearLayout account_reg = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_3"));
        LinearLayout account_login = relativeLayout.findViewById(ResourcesUtil.getViewID(context, "login_type_4"));


        ImageView login_type_1_iv = wx_login.findViewById(ResourcesUtil.getViewID(context, "login_type_1_iv"));
        ImageView login_type_2_iv = qq_login.findViewById(ResourcesUtil.getViewID(context, "login_type_2_iv"));
        ImageView login_type_3_iv = account_reg.findViewById(ResourcesUtil.getViewID(context, "login_type_3_iv"));
        ImageView login_type_4_iv = account_login.findViewById(ResourcesUtil.getViewID(context, "login_type_4_iv"));

        login_type_1_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_wx_login_icon_v4"));
        login_type_2_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_qq_login_icon_v4"));
        login_type_3_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_reg_icon_v4"));
        login_type_4_iv.setImageResource(ResourcesUtil.getDrawableId(context, "prilelor_account_login_icon_v4"));

        // Same WeChat flag check; registration again happens during the build, not on click.
        if (PrileLorConfig.JYSL_WX_OPEN==1) {
            wx_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("weixin");
        }
        if (PrileLorConfig.JYSL_QQ_OPEN==1) {
            qq_login.setVisibility(View.VISIBLE);
            ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toRegister("qq");
        }
        wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("weixin");
            }
        });
        qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginManager.getInstance(JyslSDK.getInstance().getActivity()).toLogin("qq");
            }
        });
        // The registration item again shows the dialog before finishing the auth activity.
        account_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_REGISTER);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
        account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_LOGIN);
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        // The same tip as the landscape page, at the same 15dp left and 65dp top margins. With no
        // divider in this variant, the tip and the row are the only extra views besides the help
        // button.
        TextView tip = new TextView(context);
        tip.setText("使用该手机号登录");
        tip.setTextColor(0xFF1E3179);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        RelativeLayout.LayoutParams mLayoutParamsTip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParamsTip.setMargins(AbScreenUtils.dp2px(context,15), AbScreenUtils.dp2px(context,65), 0, 0);
        mLayoutParamsTip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tip.setLayoutParams(mLayoutParamsTip);


        // The logo drawable is loaded even though the builder passes true to setLogoHidden, since
        // setLogoImgPath still receives it.
        Drawable authBGImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sysdk_login_bg"));
        Drawable navReturnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "sy_sdk_left"));
        Drawable logoImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "prilelor_shanyan_nologo_icon"));
        Drawable logBtnImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "login_btn_bg"));
        Drawable uncheckedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_uncheck_image"));
        Drawable checkedImgPath = context.getResources().getDrawable(ResourcesUtil.getDrawableId(context, "umcsdk_check_image"));


        // The third setDialogTheme argument is 240, 20 more than the landscape page's 220, and the
        // one-key button offset drops from 93 to 83. The number field and privacy offsets stay at
        // 100 and 186.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true,460,240,0,0,false)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("免密登录")
                .setNavTextColor(0xFF080808)
                .setNavReturnImgPath(navReturnImgPath)
                .setNavReturnImgHidden(false)
                .setAuthBGImgPath(authBGImgPath)
                .setAuthNavHidden(true)
                .setLogoImgPath(logoImgPath)
                .setLogoWidth(108)
                .setLogoHeight(36)
                .setLogoOffsetY(5)
                .setLogoOffsetX(15)
                .setLogoHidden(true)
                .setNumberColor(0xFF333333)
                .setNumFieldOffsetY(100)
                .setNumberSize(18)//设置号码栏字体大小
                .setNumFieldWidth(110)
                .setNumFieldOffsetX(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0XFFFFFFFF)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(83)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(150)
                .setLogBtnHeight(45)
                .setAppPrivacyOne("用户协议条款", UserInfoConfig.userInfoUrl)       //设置开发者隐私条款1名称和URL(名称，URL)
                .setAppPrivacyTwo("用户隐私服务条款", UserInfoConfig.permissionUrl)       //设置开发者隐私条款2名称和URL(名称, URL)
                .setPrivacyOffsetY(186)
                .setUncheckedImgPath(uncheckedImgPath)
                .setCheckedImgPath(checkedImgPath)
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(130)
                .setSloganTextSize(9)
                .setSloganOffsetX(15)
                //添加自定义控件
                .addCustomView(customerImg,true,false, new ShanYanCustomInterface() {
                    // The help button click opens the same help dialog as on the other three
                    // pages.
                    @Override
                    public void onClick(Context context, View view) {
                        DcDialogManager.show(JyslSDK.getInstance().getActivity(), DcDialogManager.TYPE_HELP);
                    }
                })
                .addCustomView(relativeLayout,true,false,null)
                .addCustomView(tip,false,false,null)
                .build();
    }
}
