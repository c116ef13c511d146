/*
 * Lists the user's saved bank cards for one order and starts payment with the card the user taps.
 * onCreateView wires the views and binds an adapter to the cards list. It then reads orderId from
 * the activity's intent extras and asks OrderPresenter to load the cards, and the response comes
 * back through showCards. Tapping a card opens PayWebActivity with a URL built from the user code,
 * that card's number and orderId. The add button replaces this fragment with BindCardFragment.
 */
package com.BrateFen.module.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BaseFragment;
import com.BrateFen.module.pay.PayWebActivity;
import com.BrateFen.module.pay.adapter.UnionInfoAdapter;
import com.BrateFen.module.pay.contract.PayOrderContract;
import com.BrateFen.module.pay.presenter.OrderPresenter;
import com.BrateFen.net.dao.UnionCardDao;
import com.BrateFen.net.dao.UnionInfoDao;
import com.BrateFen.user.UserManager;

import java.util.ArrayList;

/**
 * @Title: 银联信息界面
 * @Package com.BrateFen.module.pay.fragment
 */
public class UnionInfoFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PayOrderContract.PayOrderView {

    private ImageButton backButton;
    private ImageButton addButton;
    private ListView listView;
    private UnionInfoAdapter adapter;

    private PayOrderContract.PayOrderPresenter presenter;
    /**
     * Order being paid. loadOrderId reads it from the activity's intent extras, and onItemClick
     * puts it into the pay URL.
     */
    private String orderId;
    private ArrayList<UnionCardDao> cards;

    public UnionInfoFragment() {
        new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_unioninfo",
                "layout"), container, false);
        backButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "goBackImgBtn", "id"));
        addButton = (ImageButton) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "addImgBtn", "id"));
        listView = (ListView) view.findViewById(ResourceHelper.getResourceId(getActivity(),
                "unionInfoLV", "id"));
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The adapter keeps this list instance. showCards refills it in place, and assigning a
        // new list here would detach it from the adapter.
        cards = new ArrayList<>();
        adapter = new UnionInfoAdapter(getActivity(), cards);
        listView.setAdapter(adapter);
        // Runs after the adapter is set, because the response fills cards through
        // showCards.
        loadOrderId();
        return view;
    }

    private void loadOrderId() {
        // Expects the intent that started the activity to carry an orderId string in its extras.
        Bundle bundle = getActivity().getIntent().getExtras();
        orderId = bundle.getString("orderId");
        // Card loading starts here whatever orderId holds. The list fills later through
        // OrderListCallback and showCards.
        presenter.loadCards(getActivity());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceHelper.getResourceId(getActivity(), "goBackImgBtn", "id")) {
            // Back finishes the whole activity, while BindCardFragment's back only pops its own
            // fragment.
            getActivity().finish();
        } else if (id == ResourceHelper.getResourceId(getActivity(), "addImgBtn", "id")) {
            replaceFragmentToActivity(new BindCardFragment(), true);
        }
    }

    @Override
    public void setPresenter(PayOrderContract.PayOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCards(UnionInfoDao info) {
        // Replaces rather than appends. If a first response held 3 cards and a second holds 2, the
        // list shows 2.
        cards.clear();
        cards.addAll(info.getCards());
        // The ListView redraws the refilled list only after this notification.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // Closes the activity after a successful order action reported through
        // OrderActionCallback.
        getActivity().finish();
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userCode = UserManager.getInstance().getUser().getUserCode();
        // position indexes the same list the adapter displays, so it picks the card that was
        // tapped.
        String number = cards.get(position).getCardNumber();
        // finish() only schedules the close, so getActivity() still returns this activity for
        // building and starting the intent below.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), PayWebActivity.class);
        Bundle bundle = new Bundle();
        // Path segments are appended in a fixed order. For example, user code u1, card 6222 and
        // order 9 make the URL end with userCode/u1/card/6222/orderId/9.
        bundle.putString("url", "https://sdk.example/Api/Pay/UnionPayNative/userCode/" + userCode + "/card/" + number + "/orderId/" + orderId);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's subscriptions cancels a card-list request that is still in
        // flight.
        presenter.unsubscribe();
    }
}
