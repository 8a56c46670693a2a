/*
 * Forwards the account-limits tip toggle to the PRILELOR singleton and answers real-name queries
 * with a fixed JSON string.
 */
package com.prilelor.gameapi.plugin;

import com.obnetia.framework.plugin.IPublicPlugin;
import com.obnetia.framework.util.DcLogUtil;
import com.prilelor.gameapi.PRILELOR;
import com.prilelor.gameapi.DcConfigManager;

public class DCUtilsPlugin extends IPublicPlugin {

    @Override
    public void showAccountLimitsTips(boolean show) {
        PRILELOR.getInstance().showAccountLimitsTips(show);
    }

    public String realName(String type) {
        DcLogUtil.d("DCUtilsPlugin realName");
        // The type argument is ignored. isTruename is 1 when DcConfigManager.idno_check is set and
        // 0 otherwise, and truename and idno are always empty.
        return DcConfigManager.idno_check ? "{state:1,data:{isTruename:1,truename:'',idno:''}}" :
                "{state:1,data:{isTruename:0,truename:'',idno:''}}";
    }
}
