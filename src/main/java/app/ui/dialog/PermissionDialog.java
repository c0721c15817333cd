/*
 * Permission tip dialog whose wording depends on the type passed in: type 1 labels the confirm
 * button 去设置 and type 2 switches the message to the phone-call permission, while other types get
 * 知道了 and the storage message.
 */
package app.ui.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;
import com.dormevo.clean.desciption.R;

public class PermissionDialog extends BaseDialog {
    public int type;

    public PermissionDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    public AnimatorSet getExitAnimator() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
        // Confirm notifies the listener, if one is set, before dismissing; the close icon only
        // dismisses, so the listener is not told.
        findViewById(R.id.tv_permission_confirm).setOnClickListener(v -> {
            if(listener!=null){
                listener.onConfirm();
            }
            dismiss();
        });
        TextView tv_confirm = findViewById(R.id.tv_permission_confirm);
        tv_confirm.setText(type==1?"去设置":"知道了");
        TextView tv_content = findViewById(R.id.tv_permission_content);
        tv_content.setText(type==2?"该功能需要拨打电话权限,请前往手机设置-应用设置管理-找到本应用,开启拨打电话权限.":"该功能需要读写手机存储权限,请前往手机设置-应用设置管理-找到本应用,开启读写手机存储权限.");
        findViewById(R.id.iv_permission_close).setOnClickListener(v -> {
            dismiss();
        });
    }
    /**
     * Assigned from outside after construction; if it is left null, confirming just closes the
     * dialog.
     */
    public OnConfirmListener listener;
    public interface OnConfirmListener{
        void onConfirm();
    }
}
