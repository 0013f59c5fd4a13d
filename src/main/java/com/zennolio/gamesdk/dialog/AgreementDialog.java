/*
 * Shows an agreement prompt that cannot be cancelled and whose message contains clickable link
 * titles. setAgreement must be called before the view is built, because initView reads what it
 * stores. initView maps four titles to URLs: two come from setAgreement and two from the game
 * config. It then turns each place a title appears in the message into a span that opens its URL
 * in XxCommonWebActivity. Agree saves an install flag, calls the optional callback and closes; not
 * agree ends the activity and the process.
 */
package com.zennolio.gamesdk.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTextViewTitle;
    private TextView mTextViewMessage;
    private TextView mTextViewNotAgree;
    private TextView mTextViewAgree;
    /**
     * These fields stay null, or false, until setAgreement is called.
     */
    private boolean isOneButton;
    private String mTitle;
    private String mMessage;
    private String mAgreement;
    private String mUrl;
    private String gamepriv;
    private String gametextpriv;

    private AgreementCheckCallBack checkCallBack;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_agreement";
    }

    @Override
    public void initView(View view) {
        // Back and outside taps cannot close the prompt, so one of the two buttons must be used.
        setCancelable(false);
        mTextViewTitle = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_title"));
        mTextViewMessage = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_message"));
        mTextViewNotAgree = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_not_agree"));
        mTextViewNotAgree.setOnClickListener(this);
        mTextViewAgree = view.findViewById(XxUtils.addRInfo("id", "xinxin_agreement_tv_agree"));
        mTextViewAgree.setOnClickListener(this);
        // One-button mode hides not agree and relabels agree. Agree keeps the same effect, so the
        // install flag is still saved.
        if (isOneButton) {
            mTextViewNotAgree.setVisibility(View.GONE);
            mTextViewAgree.setText("我知道了");
        }
        mTextViewTitle.setText(mTitle);

        // A HashMap keeps one URL per title, so when two titles are equal the later put wins. A
        // null title is stored too; quoting it then throws, the catch prints it, and that title is
        // skipped.
        Map<String, String> map = new HashMap<>();
        map.put(mAgreement, mUrl);
        map.put(gametextpriv, gamepriv);
        map.put(DataUtil.getInstance().getInitConfig().getGamedict().getGamePersonInfoTitle(), DataUtil.getInstance().getInitConfig().getGamedict().getGamePersonInfoUrl());
        map.put(DataUtil.getInstance().getInitConfig().getGamedict().getGameShareInfoTitle(), DataUtil.getInstance().getInitConfig().getGamedict().getGameShareInfoUrl());
        // mMessage must be non-null, because the SpannableString cannot be built from null.
        mTextViewMessage.setText(getSpannableString(mMessage, map));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        mTextViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Does the same offset walk as the map overload, for at most two title and URL pairs. The
     * second pair is skipped when key2 is empty.
     */
    private SpannableString getSpannableString(String msg, String key, String url, String key2, String url2) {
        final SpannableString spannableString = new SpannableString(msg);
        try {

            String[] splits = msg.split(Pattern.quote(key), -1);
            Log.e("xinxin", Arrays.toString(splits));
            if (splits.length > 1) {
                int preLen = 0;
                for (int i = 0; i < splits.length - 1; i++) {
                    final String title = key;
                    final String link = url;
                    int startIndex = preLen + splits[i].length();
                    int endIndex = startIndex + title.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // getActivity is read when the link is tapped, not when the span is
                            // made, so the fragment must still be attached then.
                            getActivity().startActivity(new Intent(getActivity(), XxCommonWebActivity.class).putExtra("url", link));
                        }
                    }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    preLen = endIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(key2)) {
            try {
                String[] splits = msg.split(Pattern.quote(key2), -1);
                Log.e("xinxin", Arrays.toString(splits));
                if (splits.length > 1) {
                    int preLen = 0;
                    for (int i = 0; i < splits.length - 1; i++) {
                        final String title = key2;
                        final String link = url2;
                        int startIndex = preLen + splits[i].length();
                        int endIndex = startIndex + title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                getActivity().startActivity(new Intent(getActivity(), XxCommonWebActivity.class).putExtra("url", link));
                            }
                        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        preLen = endIndex;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return spannableString;
    }

    private SpannableString getSpannableString(String msg, Map<String, String> map) {
        final SpannableString spannableString = new SpannableString(msg);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            LogUtil.e("getSpannableString:" + key + "," + value);
            try {

                // The key is matched as plain text, and -1 keeps the empty piece after a key at
                // the very end, so that key is linked too.
                String[] splits = msg.split(Pattern.quote(key), -1);
                Log.e("xinxin", Arrays.toString(splits));
                if (splits.length > 1) {
                    int preLen = 0;
                    for (int i = 0; i < splits.length - 1; i++) {
                        final String title = key;
                        final String link = value;
                        // Each match starts where the previous one ended plus the length of the
                        // next piece. For example, with "Read A and A" and key "A", the pieces are
                        // "Read ", " and " and "". That gives spans at 5 to 6, then 6 + 5 = 11 to
                        // 12.
                        int startIndex = preLen + splits[i].length();
                        int endIndex = startIndex + title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                getActivity().startActivity(new Intent(getActivity(), XxCommonWebActivity.class).putExtra("url", link));
                            }
                        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        preLen = endIndex;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return spannableString;
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewAgree) {
            // The flag is saved before the callback runs and before the dialog closes.
            SPUtils.put(mContext, "INSTALL_TREATY", "install");
            if (checkCallBack != null) {
                checkCallBack.agreeClick();
            }
            dismissAllowingStateLoss();

        } else if (v == mTextViewNotAgree) {
            // The activity is finished and then the whole process exits, so no other screen
            // continues after a refusal.
            mContext.finish();
            System.exit(0);
        }
    }

    /**
     * @param isOneButton  是一个按钮  还是两个按钮
     * @param mTitle       标题
     * @param Message      消息
     * @param mAgreement   协议名
     * @param mUrl         协议链接
     * @param gamepriv     游戏隐私协议链接
     * @param gametextpriv 游戏隐私协议名
     */
    public void setAgreement(boolean isOneButton, String mTitle, String Message, String mAgreement, String mUrl, String gamepriv, String gametextpriv) {
        // These values are only read in initView, so calling this after the view is built does not
        // change what is shown.
        this.isOneButton = isOneButton;
        this.mTitle = mTitle;
        this.mMessage = Message;
        this.mAgreement = mAgreement;
        this.mUrl = mUrl;
        this.gamepriv = gamepriv;
        this.gametextpriv = gametextpriv;
    }

    /**
     * Optional: when no callback is set, agreeing still saves the flag and closes.
     */
    public void setAgreementCallback(AgreementCheckCallBack listern) {
        checkCallBack = listern;
    }

}
