/*
 * Shows the user's payment history in a pull-to-refresh list and copies a record's order id to the
 * clipboard when its row is tapped. Records come from the presenter: once in onCreateView, through
 * LoadRecordsTask on pull-down and through LoadMoreRecordsTask on load-more. Each reply lands in
 * showRecords, which replaces the contents of the list shared with the adapter. pageSize is
 * package-visible so the tasks can grow and read it.
 */
package com.BrateFen.module.pay.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.BrateFen.util.ResourceHelper;
import com.BrateFen.module.BasePagerFragment;
import com.BrateFen.module.pay.adapter.PayRecordAdapter;
import com.BrateFen.module.pay.contract.RecordContract.RecordPresenter;
import com.BrateFen.module.pay.contract.RecordContract.RecordView;
import com.BrateFen.module.pay.presenter.BankCardListPresenter;
import com.BrateFen.net.dao.PayRecordDataDao;
import com.BrateFen.wight.PullToRefresh.OnRefreshListener;
import com.BrateFen.wight.PullToRefresh.RefreshListView;

import java.util.ArrayList;

public class PayRecordFragment extends BasePagerFragment implements AdapterView
        .OnItemClickListener, RecordView, OnRefreshListener {

    /**
     * Assigned only in setPresenter and used from onCreateView onward, so it must be set before
     * the view is created.
     */
    RecordPresenter presenter;

    private ArrayList<PayRecordDataDao> records;
    private PayRecordAdapter adapter;
    private RefreshListView listView;
    /**
     * Total number of records requested; it starts at 10 and grows by 5 with each load-more.
     */
    int pageSize = 10;

    public PayRecordFragment() {

        new BankCardListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getActivity(), "l_frg_payrecord",
                "layout"), container, false);

        listView = (RefreshListView) view.findViewById(ResourceHelper.getId(getActivity(),
                "payRecordListView"));

        initViews();

        // showRecords writes to the list and adapter that initViews sets up, so initViews has to
        // run before records are requested.
        presenter.loadRecords(getActivity(), pageSize);

        return view;
    }

    // 初始化View
    private void initViews() {
        // This list instance is handed to the adapter and later cleared and refilled in place;
        // replacing it with a new list would leave the adapter showing the old one.
        records = new ArrayList<>();

        adapter = new PayRecordAdapter(getActivity(), records);
        // 给ListView添加HeaderView
        View headerView = new View(getActivity());
        // The header has zero height, so it takes a list position without drawing a visible row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, 0);
        headerView.setLayoutParams(params);
        listView.addHeaderView(headerView);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    // 实现刷新回调接口
    @Override
    public void onRefresh() {

        // 刷新操作放在异步线程中,
        new LoadRecordsTask(this).execute();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        // 刷新操作放在异步线程中,
        new LoadMoreRecordsTask(this).execute();
    }

    @Override
    public void showRecords(ArrayList<PayRecordDataDao> records) {

        // Both spinners are stopped because the same callback answers both a refresh and a
        // load-more.
        listView.finishRefresh();
        listView.finishLoadMore();

        // 刷新UI
        this.records.clear();
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {

        // 弹出提示
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        // The spinners are stopped after the toast as well, so a failed load does not leave the
        // list stuck refreshing.
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The offset maps a list position to a record index, so position 2 reads records.get(0).
        String orderId = records.get(position - 2).getOrderId();

        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", orderId);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(), "订单号复制成功", Toast.LENGTH_SHORT).show();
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
}
