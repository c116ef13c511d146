/*
 * A dialog showing the loading layout. Its constructor is package-private, so outside code builds
 * it through LoadingDialogBuilder, which holds the context and style until create.
 */
package com.BrateFen.wight.Loading;

import android.app.Dialog;
import android.content.Context;

import com.BrateFen.util.ResourceHelper;

/**
 * 加载中对话框（l_dialog_loading），由 LoadingDialogBuilder 创建
 */
public class LoadingDialog extends Dialog {

    LoadingDialog(Context context, int style) {
        super(context, style);
        setContentView(ResourceHelper.getLayoutId(context, "l_dialog_loading"));
    }

    public static class LoadingDialogBuilder {

        private final Context context;
        /**
         * Stays 0 unless setStyle is called, in which case Dialog falls back to the context's
         * default dialog theme.
         */
        private int style;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context, style);
        }
    }
}
