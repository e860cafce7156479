/*
 * Concrete binding for a chat message row with a receiver side and a sender side. Each side has a
 * layout, a profile view, a corner image, name, message and date texts, and a media frame with an
 * image, background, download icon and progress bar. The public constructor maps 24 ids plus the
 * root into a 25-slot array. The private constructor casts every slot, hands them to
 * ProgressCardBinding, tags the root and schedules a rebind. With no bound variables,
 * executeBindings only resets the dirty flag, so the views must be filled through the inherited
 * fields.
 */
package com.calbebex.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.calbebex.sales.R;

public class MessageRowBinding extends ProgressCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 12 are receiver views and slots 13 to 24 are sender views in matching order.
        // A sender slot is therefore its receiver counterpart plus 12: receiver name is 5 and
        // sender name is 17, left_corner_image is 3 and right_corner_image is 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.row_message_receiver_message_layout, 1);
        sViewsWithIds.put(R.id.row_message_receiver_profile, 2);
        sViewsWithIds.put(R.id.left_corner_image, 3);
        sViewsWithIds.put(R.id.row_message_receiver_linear_layout, 4);
        sViewsWithIds.put(R.id.row_message_receiver_name, 5);
        sViewsWithIds.put(R.id.row_message_receiver_message, 6);
        sViewsWithIds.put(R.id.row_nessage_receiver_image_layout, 7);
        sViewsWithIds.put(R.id.row_nessage_receiver_image_view, 8);
        sViewsWithIds.put(R.id.media_receiver_background, 9);
        sViewsWithIds.put(R.id.row_nessage_receiver_download_image_view, 10);
        sViewsWithIds.put(R.id.row_nessage_receiver_progressbar, 11);
        sViewsWithIds.put(R.id.row_message_receiver_date, 12);
        sViewsWithIds.put(R.id.row_message_sender_message_layout, 13);
        sViewsWithIds.put(R.id.row_message_sender_profile, 14);
        sViewsWithIds.put(R.id.right_corner_image, 15);
        sViewsWithIds.put(R.id.row_message_sender_linear_layout, 16);
        sViewsWithIds.put(R.id.row_message_sender_name, 17);
        sViewsWithIds.put(R.id.row_message_sender_message, 18);
        sViewsWithIds.put(R.id.row_nessage_sender_image_layout, 19);
        sViewsWithIds.put(R.id.row_nessage_sender_image_view, 20);
        sViewsWithIds.put(R.id.media_sender_background, 21);
        sViewsWithIds.put(R.id.row_nessage_sender_download_image_view, 22);
        sViewsWithIds.put(R.id.row_nessage_sender_progressbar, 23);
        sViewsWithIds.put(R.id.row_message_sender_date, 24);
    }

    private final RelativeLayout rootLayout;
    /**
     * -1 marks everything dirty until the first executeBindings pass clears it.
     */
    private long mDirtyFlags = -1L;

    public MessageRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root plus 24 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private MessageRowBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProgressCardBinding's parameter order, not slot order, and the first
        // four are the ImageViews in slots 3, 9, 21 and 15. Slot 2, row_message_receiver_profile,
        // is cast to AppCompatTextView, while its sender twin in slot 14 is cast to ImageView. The
        // two profile views therefore differ in type, and a cast throws ClassCastException if the
        // layout changes either one.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[9]
                , (ImageView) bindings[21]
                , (ImageView) bindings[15]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[18]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[17]
                , (ImageView) bindings[14]
                , (ImageView) bindings[10]
                , (FrameLayout) bindings[7]
                , (ImageView) bindings[8]
                , (ProgressBar) bindings[11]
                , (ImageView) bindings[22]
                , (FrameLayout) bindings[19]
                , (ImageView) bindings[20]
                , (ProgressBar) bindings[23]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag mapBindings placed on the root is cleared, and setRootTag then stores this
        // binding on the root for lookup from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // The initial -1 and the value 1 set by invalidateAll both count as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to views; this only reports that the pass is done.
            mDirtyFlags = 0;
        }
    }
}
