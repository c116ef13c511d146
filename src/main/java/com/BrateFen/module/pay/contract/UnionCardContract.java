/*
 * Pairs a card-binding screen with a presenter: bindUnionCard submits one UnionCardDao, and the
 * outcome comes back as text through showSuccess or showError.
 */
package com.BrateFen.module.pay.contract;

import android.content.Context;

import com.BrateFen.module.BaseView;
import com.BrateFen.module.BasePresenter;
import com.BrateFen.net.dao.UnionCardDao;

public class UnionCardContract {

    public interface UnionCardView extends BasePresenter<UnionCardPresenter> {

        void showError(String error);

        void showSuccess(String result);
    }

    public interface UnionCardPresenter extends BaseView {

        void bindUnionCard(Context context, UnionCardDao card);
    }
}
