/*
 * Binds each view of the user profile display screen to a field of UserDataExhibitionActivity and
 * later releases those fields. A constructor looks up every view by its resource id under a root
 * view, casts it to the stated class and stores it in the activity. The one-argument constructor
 * uses the window's decor view as that root. unbind clears the stored activity reference and then
 * sets every bound field back to null, and a second call throws. The layout must be inflated
 * before construction, because each lookup is required and fails when its id is absent.
 */
package com.velvetro.tmmd.ui.homePage.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.util.CustomRoundAngleImageView;

/**
 *  用户资料 展示页面
 */

public class UserDataExhibitionActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; held until unbind sets it to null, which is also how a
   * repeated unbind is detected.
   */
  private UserDataExhibitionActivity target;

  @UiThread
  public UserDataExhibitionActivity_ViewBinding(UserDataExhibitionActivity target) {
    // Searching from the decor view covers the whole window, so this must run after the activity
    // has set its content view; otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Root-view form: every id bound below must exist somewhere under source, or construction stops
   * with an exception.
   */
  @UiThread
  public UserDataExhibitionActivity_ViewBinding(UserDataExhibitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is not found under source
    // or the view cannot be cast to the given class, and the quoted text names the field in that
    // message. The lookups run in this order, so the first missing view stops binding and leaves
    // every later field unset.
    target.tvMyCenterName = Utils.findRequiredViewAsType(source, R.id.tv_my_center_name, "field 'tvMyCenterName'", TextView.class);
    target.imgMyCenterShenfen = Utils.findRequiredViewAsType(source, R.id.img_my_center_shenfen, "field 'imgMyCenterShenfen'", ImageView.class);
    target.imgMyCenterVip = Utils.findRequiredViewAsType(source, R.id.img_my_center_vip, "field 'imgMyCenterVip'", ImageView.class);
    target.rlMyCenterName = Utils.findRequiredViewAsType(source, R.id.rl_my_center_name, "field 'rlMyCenterName'", RelativeLayout.class);
    target.imgExhibitionFanhui = Utils.findRequiredViewAsType(source, R.id.img_exhibition_fanhui, "field 'imgExhibitionFanhui'", ImageView.class);
    target.imgMyCenterSetUp = Utils.findRequiredViewAsType(source, R.id.img_my_center_set_up, "field 'imgMyCenterSetUp'", ImageView.class);
    target.imgMyCenterHead = Utils.findRequiredViewAsType(source, R.id.img_my_center_head, "field 'imgMyCenterHead'", CustomRoundAngleImageView.class);
    target.imgExhibitionYuehui = Utils.findRequiredViewAsType(source, R.id.img_exhibition_yuehui, "field 'imgExhibitionYuehui'", ImageView.class);
    target. tvMainAddress = Utils.findRequiredViewAsType(source, R.id.tv_main_address, "field 'tvMainAddress'", TextView.class);
    target.tvMainAgeXingzuo = Utils.findRequiredViewAsType(source, R.id.tv_main_age_xingzuo, "field 'tvMainAgeXingzuo'", TextView.class);
    target.llAgeXingzuo = Utils.findRequiredViewAsType(source, R.id.ll_age_xingzuo, "field 'llAgeXingzuo'", LinearLayout.class);
    target.imgMainAgeXingzuo = Utils.findRequiredViewAsType(source, R.id.img_main_age_xingzuo, "field 'imgMainAgeXingzuo'", ImageView.class);
    target.tvMainZhiye = Utils.findRequiredViewAsType(source, R.id.tv_main_zhiye, "field 'tvMainZhiye'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvExhibitionJuli = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_juli, "field 'tvExhibitionJuli'", TextView.class);
    // The cast follows the class argument, LinearLayout here, not the field's prefix, so the
    // layout's view for this id must be a LinearLayout or a subclass of it.
    target.rlExhibitionJuli = Utils.findRequiredViewAsType(source, R.id.rl_exhibition_juli, "field 'rlExhibitionJuli'", LinearLayout.class);
    target.tvExhibitionShijian = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_shijian, "field 'tvExhibitionShijian'", TextView.class);
    target.imgMainFangshi = Utils.findRequiredViewAsType(source, R.id.img_main_fangshi, "field 'imgMainFangshi'", ImageView.class);
    target.tvExhibitionChangzhudi = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_changzhudi, "field 'tvExhibitionChangzhudi'", TextView.class);

    target.imgExhibitionRenzheng = Utils.findRequiredViewAsType(source, R.id.img_exhibition_renzheng, "field 'imgExhibitionRenzheng'", ImageView.class);
    target.tvExhibitionRenzheng = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_renzheng, "field 'tvExhibitionRenzheng'", TextView.class);
    // Only the RecyclerView reference is stored; its adapter and layout manager are not set by the
    // binding.
    target.rvExhibitionXiangce = Utils.findRequiredViewAsType(source, R.id.rv_exhibition_xiangce, "field 'rvExhibitionXiangce'", RecyclerView.class);
    target.tvDataShengao = Utils.findRequiredViewAsType(source, R.id.tv_data_shengao, "field 'tvDataShengao'", TextView.class);
    target.tvDataTizhong = Utils.findRequiredViewAsType(source, R.id.tv_data_tizhong, "field 'tvDataTizhong'", TextView.class);
    target.tvDataAddress = Utils.findRequiredViewAsType(source, R.id.tv_data_address, "field 'tvDataAddress'", TextView.class);
    target.tvDataZhuti = Utils.findRequiredViewAsType(source, R.id.tv_data_zhuti, "field 'tvDataZhuti'", TextView.class);
    target.tvDataDuixiang = Utils.findRequiredViewAsType(source, R.id.tv_data_duixiang, "field 'tvDataDuixiang'", TextView.class);

    // Bound as TextView, so the layout view for each id may be a TextView or any subclass of it;
    // the ids, not the field names, decide which views are found.
    target.edDataWeixin = Utils.findRequiredViewAsType(source, R.id.ed_data_weixin_s, "field 'edDataWeixin'", TextView.class);
    target.edDataQq = Utils.findRequiredViewAsType(source, R.id.ed_data_qq_s, "field 'edDataQq'", TextView.class);
    target.edDataQianming = Utils.findRequiredViewAsType(source, R.id.ed_data_qianming, "field 'edDataQianming'", TextView.class);
    target.llExhibitionGuanzhu = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_guanzhu, "field 'llExhibitionGuanzhu'", LinearLayout.class);
    target.llExhibitionSiliao = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_siliao, "field 'llExhibitionSiliao'", LinearLayout.class);
    target.llExhibitionPingjia = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_pingjia, "field 'llExhibitionPingjia'", LinearLayout.class);

    target.imgGuanzhu = Utils.findRequiredViewAsType(source, R.id.img_guanzhu, "field 'imgGuanzhu'", ImageView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    target.rlExhibitionDongtai = Utils.findRequiredViewAsType(source, R.id.rl_exhibition_dongtai, "field 'rlExhibitionDongtai'", RelativeLayout.class);
    target.llExhibitionBuxuyaoqingshen = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_buxuyaoqingshen, "field 'llExhibitionBuxuyaoqingshen'", LinearLayout.class);
    target. llExhibitionXuyaoqingshen = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_xuyaoqingshen, "field 'llExhibitionXuyaoqingshen'", LinearLayout.class);
    target.btShenqing = Utils.findRequiredViewAsType(source, R.id.bt_shenqing, "field 'btShenqing'", Button.class);
    target.llDibu = Utils.findRequiredViewAsType(source, R.id.ll_dibu, "field 'llDibu'", LinearLayout.class);

    target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.dataAddress = Utils.findRequiredViewAsType(source, R.id.data_address, "field 'dataAddress'", RelativeLayout.class);
    target.dataTongguo = Utils.findRequiredViewAsType(source, R.id.data_tongguo, "field 'dataTongguo'", RelativeLayout.class);
    // Plain findRequiredView does no cast, so this field receives the view as a View of whatever
    // concrete type the layout declares.
    target.viewZhedang =Utils.findRequiredView(source, R.id.view_zhedang, "field 'viewZhedang'");
    target.yonghuziliaoWeixian = Utils.findRequiredViewAsType(source, R.id.yonghuziliao_weixian, "field 'yonghuziliaoWeixian'", LinearLayout.class);

  }
  /**
   * Must be called at most once per binding; after it the activity's view fields are all null.
   */
  @Override
  @CallSuper public void unbind() {
    UserDataExhibitionActivity target = this.target;
    // A second call finds target already null and throws, so a repeated unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself stops referencing the activity; the local
    // copy is used for the rest of the method.
    this.target = null;

  // Nulling each field drops the activity's references to its views, so the view tree can be
  // collected even while the activity object is still alive; any field read after this returns
  // null.
  target.tvMyCenterName = null;
  target.imgMyCenterShenfen = null;
  target.imgMyCenterVip = null;
  target.rlMyCenterName = null;
  target.imgExhibitionFanhui = null;
  target.imgMyCenterSetUp = null;
  target.imgMyCenterHead = null;
  target.imgExhibitionYuehui = null;

 target. tvMainAddress = null;
  target.tvMainAgeXingzuo = null;
  target.llAgeXingzuo = null;
  target.imgMainAgeXingzuo = null;
  target.tvMainZhiye = null;
  target.rlAddress = null;

  target.tvExhibitionJuli = null;
  target.rlExhibitionJuli = null;
  target.tvExhibitionShijian = null;
  target.imgMainFangshi = null;
  target.tvExhibitionChangzhudi = null;

  target.imgExhibitionRenzheng = null;
  target.tvExhibitionRenzheng = null;
  // Only the field reference is cleared; the RecyclerView's adapter and the views themselves are
  // left untouched.
  target.rvExhibitionXiangce = null;
  target.tvDataShengao = null;
  target.tvDataTizhong = null;
  target.tvDataAddress = null;
  target.tvDataZhuti = null;
  target.tvDataDuixiang = null;

  target.edDataWeixin = null;
  target.edDataQq = null;
  target.edDataQianming = null;

  target.llExhibitionGuanzhu = null;
  target.llExhibitionSiliao = null;
  target.llExhibitionPingjia = null;
  target.imgGuanzhu = null;
  target.tvGuanzhu = null;
  target.rlExhibitionDongtai = null;
    target.llExhibitionBuxuyaoqingshen = null;
  target. llExhibitionXuyaoqingshen = null;
  target.btShenqing = null;
  target.llDibu = null;
  target.rlWeixin = null;
  target.rlQq = null;
    target.dataAddress = null;
    target.dataTongguo = null;
    // viewZhedang was bound without a cast and is cleared the same way as the typed fields.
    target.viewZhedang =null;
    target.yonghuziliaoWeixian = null;

  }
}
