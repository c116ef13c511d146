/*
 * Shows a form for binding a bank card. The user enters the card number, holder name, ID number,
 * expiry and phone, picks a card type with a radio group, and taps the add button. Constructing
 * the fragment builds a CardSubmitPresenter, whose constructor hands itself back through
 * setPresenter, so presenter is set before any lifecycle call. submit() checks the trimmed fields
 * in order, packs them with cardType into a UnionCardDao and passes it to bindUnionCard. The
 * presenter later answers through showSuccess, which leaves the screen, or through showError,
 * which only shows a toast.
 */
package com.BrateFen.module.pay.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.pay.contract.UnionCardContract;
import com.BrateFen.module.pay.presenter.CardSubmitPresenter;
import com.BrateFen.net.dao.UnionCardDao;

/**
 * @Title: 绑定银联卡界面
 * @Package com.BrateFen.module.pay.fragment
 */
public class BindCardFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, UnionCardContract.UnionCardView {

    private ImageButton backButton;
    private RadioGroup typeGroup;
    private RadioButton cardRadio;
    private EditText cardNumberEdit;
    private EditText holderNameEdit;
    private EditText idCardEdit;
    private EditText expiryEdit;
    private EditText phoneEdit;
    private Button addButton;

    private UnionCardContract.UnionCardPresenter presenter;
    /**
     * Card type sent with the card. onCheckedChanged keeps it in step with the checked radio
     * button, and onCreateView starts it at 1.
     */
    private int cardType;

    public BindCardFragment() {
        // The new presenter is not stored here. Its constructor calls setPresenter(this), and that
        // call fills the presenter field.
        new CardSubmitPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and every view id are looked up by name through ResourceHelper at run time,
        // not through generated id constants.
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_unioncard",
                "layout"), container, false);
        backButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "goBackImgBtn", "id"));
        typeGroup = (RadioGroup) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "typeRG", "id"));
        cardRadio = (RadioButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "cardRB", "id"));
        cardNumberEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "unioncardET", "id"));
        holderNameEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "userNameET", "id"));
        idCardEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "idcardET", "id"));
        expiryEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "timeET", "id"));
        phoneEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "phoneET", "id"));
        addButton = (Button) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "AddBtn", "id"));

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(this);
        // The listener is already registered, so this check() also triggers onCheckedChanged,
        // which sets cardType to 1. The next line then sets the same value directly.
        typeGroup.check(cardRadio.getId());
        cardType = 1;
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click compares the view id against a fresh name lookup. A view that matches neither
        // id is ignored.
        if (id == ResourceHelper.getResourceId(getActivity(), "goBackImgBtn", "id")) {
            // Back pops the fragment back stack rather than finishing the activity.
            getFragmentManager().popBackStack();
        } else if (id == ResourceHelper.getResourceId(getActivity(), "AddBtn", "id")) {
            submit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // cardType is 1 for the debit card button (cardRB) and 2 for the credit card one.
        cardType = checkedId == cardRadio.getId() ? 1 : 2;
    }

    private void submit() {
        String cardNumber = cardNumberEdit.getText().toString().trim();
        String holderName = holderNameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        String expiry = expiryEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();

        // The && chain stops at the first field whose stringIsEmpty call returns true, so later
        // fields are not checked and no request is sent. For example, with both the card number
        // and the phone blank, only the card number check runs and returns true. Values are
        // trimmed first, so input made only of spaces arrives here as an empty string.
        if (!stringIsEmpty(cardNumber, "银行卡不能为空") && !stringIsEmpty(holderName, "持卡人姓名不能为空")
                && !stringIsEmpty(idCard, "身份证不能为空") && !stringIsEmpty(expiry, "有效期不能为空")
                && !stringIsEmpty(phone, "手机号码不能为空")) {
            UnionCardDao card = new UnionCardDao();
            card.setCardNumber(cardNumber);
            card.setName(holderName);
            card.setIDCard(idCard);
            card.setExpDate(expiry);
            card.setMobile(phone);
            // Uses cardType as the radio group last set it. The buttons are not read again here.
            card.setCardType(cardType);
            // The result arrives later through CardSubmitCallback. Nothing on screen changes at
            // this point.
            presenter.bindUnionCard(getActivity(), card);
        }
    }

    @Override
    public void setPresenter(UnionCardContract.UnionCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSuccess(String result) {
        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
        // After success the form is left by popping the back stack, the same action as the back
        // button.
        getFragmentManager().popBackStack();
    }

    @Override
    public void showError(String error) {
        // The form and the values entered stay in place, so the user can correct them and submit
        // again.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unsubscribe() clears the presenter's subscriptions, so no pending request calls back into this
        // fragment after it is destroyed.
        presenter.unsubscribe();
    }
}
