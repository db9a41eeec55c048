package com.zendelia.funlife.utils;

import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues popups so that only one shows at a time: the highest priority first (equal priorities in
 * the order added), the next one when the shown one is dismissed. Nothing shows until
 * {@link #setCanShowDialog} allows it.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    /** The number of home popups the server sent; reset to 0 when it sent none. */
    public final MutableLiveData<Integer> count = new MutableLiveData<>();
    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private Dialog currentDialog;
    private boolean canShowDialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void addDialog(Dialog dialog, int priority) {
        if (dialog == null) return;
        int i = 0;
        while (i < priorities.size() && priorities.get(i) >= priority) i++;
        dialogs.add(i, dialog);
        priorities.add(i, priority);
        showNext();
    }

    private void showNext() {
        if (!canShowDialog || (currentDialog != null && currentDialog.isShowing()) || dialogs.isEmpty()) return;
        priorities.remove(0);
        Dialog dialog = dialogs.remove(0);
        currentDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (currentDialog == dialog) currentDialog = null;
            showNext();
        });
        dialog.show();
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    public boolean isCanShowDialog() {
        return canShowDialog;
    }

    public void setCanShowDialog(boolean canShowDialog) {
        this.canShowDialog = canShowDialog;
        showNext();
    }

    /** Drops the waiting dialogs and closes the one on screen. */
    public void clear() {
        clearDialogList();
        if (currentDialog != null) {
            Dialog dialog = currentDialog;
            currentDialog = null;
            dialog.dismiss();
        }
    }

    /** Drops the waiting dialogs; the one on screen stays. */
    public void clearDialogList() {
        dialogs.clear();
        priorities.clear();
    }
}
