/*
 * Notice screen that reads a notice type from the hosting activity's intent and shows a matching
 * prompt. On the go button it swaps itself for the registration form of that type. Three types are
 * known, IDCard, BindAccount and BindPhone, leading to IdCardFragment, BindAccountFragment and
 * BindPhoneFragment. Cancel closes the activity.
 */
package com.BrateFen.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.user.presenter.NoticePresenterImpl;
import com.BrateFen.module.user.contract.NoticeContract;

/**
 * description : 公告弹出 选择界面
 */

public class NoticeFragment extends BaseFragment implements  View.OnClickListener, NoticeContract.NoticePresenter {
    private Button cancelButton ; //取消
    private Button goButton; //登记
    private TextView contentText; //内容
    /**
     * Set once in onCreateView from the notice_info extra and read again in onClick to pick the
     * form.
     */
    private String noticeType; //公告类型
    /**
     * Filled only by setPresenter and used for subscribe and unsubscribe; the contract adds no
     * calls.
     */
    private NoticeContract.NoticeView presenter;//引入presenter
    public NoticeFragment() {
        new NoticePresenterImpl(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_notice", "layout"), container, false);

        //绑定ID
        cancelButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "cancelBtn", "id"));
        goButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(), "goNoticeBtn", "id"));
        contentText = (TextView) view.findViewById(ResourceHelper.getResourceId(getActivity(), "contentTV", "id"));

        //监听事件
        cancelButton.setOnClickListener(this);
        goButton.setOnClickListener(this);

          //设置提示语
        noticeType = getActivity().getIntent().getStringExtra("notice_info");
        // equals is called on the constant, so a missing extra (null) does not throw and falls to
        // the last branch.
        if("IDCard".equals(noticeType)) { //实名登记
            contentText.setText("        尊敬的玩家，根据《网络游戏管理暂行办法》规定，为了保障您的权益，请登记本人实名信息，未完成实名登记，将无法享受部分游戏服务，我们建议您尽快前往登记");
        }else if("BindAccount".equals(noticeType)) { // 帐号登记
            contentText.setText("        尊敬的玩家，为了保障您的虚拟财产安全，以及让您有更完善的游戏体验，我们将免费提供一次修改账号和密码的机会，我们建议您尽快前往修改。");
        }else if("BindPhone".equals(noticeType)) { //手机登记
            contentText.setText("        尊敬的玩家，由于您尚未绑定手机，帐号可能造成丢失，为了保障您的虚拟财产安全，以及让您有更完善的游戏体验，我们建议您尽快绑定手机号码。");
        }else {          //非法操作
            // An unknown or missing type closes the activity, but the view is still returned to
            // the caller.
            getActivity().finish();
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click and matched against the clicked view's id.
        if(id == ResourceHelper.getResourceId(getActivity(), "cancelBtn", "id")) { //取消
            getActivity().finish();
        } else if(id == ResourceHelper.getResourceId(getActivity(), "goNoticeBtn", "id")) { //登记
            // These are the same three type strings as in onCreateView; any other value makes this
            // button do nothing.
            if("IDCard".equals(noticeType)) { //实名登记
                IdCardFragment idCardFragment = new IdCardFragment();
                replaceFragmentToActivity(idCardFragment, true);
            }else if("BindAccount".equals(noticeType)) { // 帐号登记
                BindAccountFragment bindAccountFragment = new BindAccountFragment();
                replaceFragmentToActivity(bindAccountFragment, true);
            }else if("BindPhone".equals(noticeType)) { //手机登记
                BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
                replaceFragmentToActivity(bindPhoneFragment, true);
            }
        }
    }
    @Override
    public void setPresenter(NoticeContract.NoticeView presenter) {
        this.presenter = presenter;
    }
}
