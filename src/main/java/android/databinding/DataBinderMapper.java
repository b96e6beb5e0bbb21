/*
 * Maps layout resources to their generated data-binding classes and turns binding ids back into
 * property names. A caller with an inflated root view and a layout id calls getDataBinder, which
 * picks the matching binding class and calls its static bind. getLayoutId goes the other way: it
 * reads a view tag such as "layout/fragment_home_0" and returns the layout id that getDataBinder
 * accepts. convertBrIdToString indexes a fixed name table held in a nested class. The mapper keeps
 * no per-instance state, so the three lookups can be called in any order and from any instance.
 */
package android.databinding;

import android.view.View;

import io.norredex.android.R;

/**
 * The layout list appears twice, in the id switch of getDataBinder and in the tag switch of
 * getLayoutId. Adding or removing a layout means editing both, or a tag will resolve to an id that
 * getDataBinder cannot bind, or the reverse.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;

  /**
   * Takes no arguments and sets nothing, because every lookup runs through switch statements and a
   * static table; any two instances behave the same.
   */
  public DataBinderMapper() {
  }

  /**
   * Gets its result by matching layoutId against the R.layout constants and handing view and
   * bindingComponent unchanged to that binding's static bind method. The view is expected to be
   * the root of the layout the id names. An id with no case, including the 0 that getLayoutId
   * returns for an unknown tag, falls out of the switch and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case label must be a compile-time constant, so this switch compiles only while the
    // R.layout fields are static final ints.
    switch(layoutId) {
                // This case spells out the full name of R, but the import at the top refers to the
                // same io.norredex.android.R class, so it matches the same way as the short
                // R.layout cases below.
                case io.norredex.android.R.layout.activity_create_wallet: {
          return io.norredex.android.databinding.ActivityCreateWalletBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_employee: {
          return io.norredex.android.databinding.ActivityEmployeeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_import_wallet: {
          return io.norredex.android.databinding.ActivityImportWalletBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_index: {
          return io.norredex.android.databinding.ActivityIndexBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_message: {
          return io.norredex.android.databinding.ActivityMessageBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_password_find: {
          return io.norredex.android.databinding.ActivityPasswordFindBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_password_modify: {
          return io.norredex.android.databinding.ActivityPasswordModifyBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_receiving_code: {
          return io.norredex.android.databinding.ActivityReceivingCodeBinding.bind(view, bindingComponent);
        }
                // The binding class name does not follow the layout file name here. Only the
                // layout id decides which class is used, so renaming either one means updating
                // this case.
                case R.layout.activity_register: {
          return io.norredex.android.databinding.RegisterActivityBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_reset_password: {
          return io.norredex.android.databinding.ActivityResetPasswordBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_resume_basic_info_list: {
          return io.norredex.android.databinding.ActivityResumeBasicInfoListBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_save_key: {
          return io.norredex.android.databinding.ActivitySaveKeyBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_scan_code: {
          return io.norredex.android.databinding.ActivityScanCodeBinding.bind(view, bindingComponent);
        }
                // As with activity_register, the class name reverses the words of the layout name;
                // the id lookup does not depend on the names matching.
                case R.layout.activity_search: {
          return io.norredex.android.databinding.SearchActivityBinding.bind(view, bindingComponent);
        }
                // activity_toolbar binds through ToolbarActivityBinding, another case where the
                // class name is not derived from the file name.
                case R.layout.activity_toolbar: {
          return io.norredex.android.databinding.ToolbarActivityBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_transaction: {
          return io.norredex.android.databinding.ActivityTransactionBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_transaction_detail: {
          return io.norredex.android.databinding.ActivityTransactionDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_wallet_backup: {
          return io.norredex.android.databinding.ActivityWalletBackupBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_browser: {
          return io.norredex.android.databinding.ActivityWebBrowserBinding.bind(view, bindingComponent);
        }
                case R.layout.dialog_base: {
          return io.norredex.android.databinding.DialogBaseBinding.bind(view, bindingComponent);
        }
                case R.layout.dialog_password_input: {
          return io.norredex.android.databinding.DialogPasswordInputBinding.bind(view, bindingComponent);
        }
                case R.layout.dialog_password_reset: {
          return io.norredex.android.databinding.DialogPasswordResetBinding.bind(view, bindingComponent);
        }
                case R.layout.dialog_update: {
          return io.norredex.android.databinding.DialogUpdateBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_agreement: {
          return io.norredex.android.databinding.FragmentAgreementBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_appraise: {
          return io.norredex.android.databinding.FragmentAppraiseBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_backup_file: {
          return io.norredex.android.databinding.FragmentBackupFileBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_backup_key: {
          return io.norredex.android.databinding.FragmentBackupKeyBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_basic_info: {
          return io.norredex.android.databinding.FragmentBasicInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_home: {
          return io.norredex.android.databinding.FragmentHomeBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_home_setting: {
          return io.norredex.android.databinding.FragmentHomeSettingBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_home_wallet: {
          return io.norredex.android.databinding.FragmentHomeWalletBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_home_wallet_wrapper: {
          return io.norredex.android.databinding.FragmentHomeWalletWrapperBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_home_zhixin_wrapper: {
          return io.norredex.android.databinding.FragmentHomeZhixinWrapperBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_import_file: {
          return io.norredex.android.databinding.FragmentImportFileBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_import_key: {
          return io.norredex.android.databinding.FragmentImportKeyBinding.bind(view, bindingComponent);
        }
                // fragment_login is bound by LoginFragmentBinding, and the three fragment cases
                // below also use class names that differ from their layout names.
                case R.layout.fragment_login: {
          return io.norredex.android.databinding.LoginFragmentBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_reset_password_file: {
          return io.norredex.android.databinding.ResetPasswordFileFragmentBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_reset_password_key: {
          return io.norredex.android.databinding.ResetPasswordKeyBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_select_wallet: {
          return io.norredex.android.databinding.SelectWalletBinding.bind(view, bindingComponent);
        }
                // The item_appraise_* layouts map to Appraise*Binding classes, so searching for a
                // class by its layout name will not find these five.
                case R.layout.item_appraise_attendance: {
          return io.norredex.android.databinding.AppraiseAttendanceItemBinding.bind(view, bindingComponent);
        }
                case R.layout.item_appraise_evaluation: {
          return io.norredex.android.databinding.AppraiseEvaluationItemBinding.bind(view, bindingComponent);
        }
                case R.layout.item_appraise_performance: {
          return io.norredex.android.databinding.AppraisePerformanceBinding.bind(view, bindingComponent);
        }
                case R.layout.item_appraise_score: {
          return io.norredex.android.databinding.AppraiseScoreBinding.bind(view, bindingComponent);
        }
                case R.layout.item_appraise_stimulate: {
          return io.norredex.android.databinding.AppraiseStimulateBinding.bind(view, bindingComponent);
        }
                // The layout name is used exactly as spelled, and getLayoutId uses the same
                // spelling, so both switches must agree if the resource is ever renamed.
                case R.layout.item_mesasge_apply_tip: {
          return io.norredex.android.databinding.MessageApplyTipBinding.bind(view, bindingComponent);
        }
                case R.layout.item_mesasge_auth: {
          return io.norredex.android.databinding.ItemMessageAuthBinding.bind(view, bindingComponent);
        }
                case R.layout.item_mesasge_auth_tip: {
          return io.norredex.android.databinding.ItemMessageAuthTipBinding.bind(view, bindingComponent);
        }
                case R.layout.item_resume_basic_attachment: {
          return io.norredex.android.databinding.ItemResumeBasicAttachmentBinding.bind(view, bindingComponent);
        }
                case R.layout.item_resume_basic_info: {
          return io.norredex.android.databinding.ItemResumeBasicInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.item_search: {
          return io.norredex.android.databinding.ItemSearchBinding.bind(view, bindingComponent);
        }
                case R.layout.item_transaction: {
          return io.norredex.android.databinding.ItemTransactionBinding.bind(view, bindingComponent);
        }
                case R.layout.layout_employee: {
          return io.norredex.android.databinding.LayoutEmployeeBinding.bind(view, bindingComponent);
        }
    }
    // Reached only when no case matched and returned, so callers must handle null for any id this
    // mapper does not list.
    return null;
  }

  /**
   * This variant takes several root views for one layout, and it returns null for every input. No
   * layout listed here is bound through a view array.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a view tag into a layout id. The tags have the form "layout/" followed by the layout
   * name and "_0". For example, "layout/fragment_home_0" returns R.layout.fragment_home, which
   * getDataBinder then binds with FragmentHomeBinding. A null or unrecognised tag gives 0.
   */
  int getLayoutId(String tag) {
        // This guard is needed because a switch on a null String throws NullPointerException, and
        // the contract here is to return 0 instead.
        if (tag == null) {
            return 0;
        }
        // A String switch matches the whole tag exactly and is case-sensitive, so
        // "layout/fragment_home_1" or "Layout/fragment_home_0" matches no case and ends at the
        // final return 0. The cases are not in the same order as in getDataBinder, and order has
        // no effect on the result.
        switch(tag) {
            case "layout/activity_scan_code_0": {
                return R.layout.activity_scan_code;
            }
            case "layout/dialog_update_0": {
                return R.layout.dialog_update;
            }
            case "layout/activity_password_modify_0": {
                return R.layout.activity_password_modify;
            }
            case "layout/item_appraise_stimulate_0": {
                return R.layout.item_appraise_stimulate;
            }
            case "layout/activity_resume_basic_info_list_0": {
                return R.layout.activity_resume_basic_info_list;
            }
            case "layout/fragment_import_key_0": {
                return R.layout.fragment_import_key;
            }
            case "layout/fragment_home_setting_0": {
                return R.layout.fragment_home_setting;
            }
            case "layout/fragment_home_wallet_0": {
                return R.layout.fragment_home_wallet;
            }
            case "layout/fragment_reset_password_key_0": {
                return R.layout.fragment_reset_password_key;
            }
            case "layout/dialog_password_input_0": {
                return R.layout.dialog_password_input;
            }
            case "layout/activity_reset_password_0": {
                return R.layout.activity_reset_password;
            }
            case "layout/fragment_home_0": {
                return R.layout.fragment_home;
            }
            case "layout/fragment_login_0": {
                return R.layout.fragment_login;
            }
            case "layout/item_appraise_evaluation_0": {
                return R.layout.item_appraise_evaluation;
            }
            case "layout/fragment_select_wallet_0": {
                return R.layout.fragment_select_wallet;
            }
            case "layout/item_appraise_performance_0": {
                return R.layout.item_appraise_performance;
            }
            case "layout/activity_wallet_backup_0": {
                return R.layout.activity_wallet_backup;
            }
            case "layout/fragment_home_wallet_wrapper_0": {
                return R.layout.fragment_home_wallet_wrapper;
            }
            case "layout/item_appraise_score_0": {
                return R.layout.item_appraise_score;
            }
            case "layout/activity_create_wallet_0": {
                return R.layout.activity_create_wallet;
            }
            case "layout/activity_employee_0": {
                return R.layout.activity_employee;
            }
            case "layout/fragment_backup_file_0": {
                return R.layout.fragment_backup_file;
            }
            case "layout/activity_message_0": {
                return R.layout.activity_message;
            }
            case "layout/dialog_base_0": {
                return R.layout.dialog_base;
            }
            case "layout/fragment_reset_password_file_0": {
                return R.layout.fragment_reset_password_file;
            }
            case "layout/activity_search_0": {
                return R.layout.activity_search;
            }
            case "layout/fragment_backup_key_0": {
                return R.layout.fragment_backup_key;
            }
            case "layout/item_mesasge_auth_tip_0": {
                return R.layout.item_mesasge_auth_tip;
            }
            case "layout/fragment_home_zhixin_wrapper_0": {
                return R.layout.fragment_home_zhixin_wrapper;
            }
            case "layout/fragment_import_file_0": {
                return R.layout.fragment_import_file;
            }
            case "layout/item_search_0": {
                return R.layout.item_search;
            }
            case "layout/activity_password_find_0": {
                return R.layout.activity_password_find;
            }
            case "layout/item_appraise_attendance_0": {
                return R.layout.item_appraise_attendance;
            }
            case "layout/activity_toolbar_0": {
                return R.layout.activity_toolbar;
            }
            case "layout/activity_save_key_0": {
                return R.layout.activity_save_key;
            }
            case "layout/activity_transaction_0": {
                return R.layout.activity_transaction;
            }
            case "layout/item_resume_basic_attachment_0": {
                return R.layout.item_resume_basic_attachment;
            }
            case "layout/layout_employee_0": {
                return R.layout.layout_employee;
            }
            case "layout/activity_receiving_code_0": {
                return R.layout.activity_receiving_code;
            }
            case "layout/activity_index_0": {
                return R.layout.activity_index;
            }
            case "layout/item_mesasge_auth_0": {
                return R.layout.item_mesasge_auth;
            }
            case "layout/fragment_appraise_0": {
                return R.layout.fragment_appraise;
            }
            case "layout/item_mesasge_apply_tip_0": {
                return R.layout.item_mesasge_apply_tip;
            }
            case "layout/activity_transaction_detail_0": {
                return R.layout.activity_transaction_detail;
            }
            case "layout/fragment_basic_info_0": {
                return R.layout.fragment_basic_info;
            }
            case "layout/fragment_agreement_0": {
                return R.layout.fragment_agreement;
            }
            case "layout/activity_import_wallet_0": {
                return R.layout.activity_import_wallet;
            }
            case "layout/dialog_password_reset_0": {
                return R.layout.dialog_password_reset;
            }
            case "layout/activity_register_0": {
                return R.layout.activity_register;
            }
            case "layout/activity_web_browser_0": {
                return R.layout.activity_web_browser;
            }
            case "layout/item_transaction_0": {
                return R.layout.item_transaction;
            }
            case "layout/item_resume_basic_info_0": {
                return R.layout.item_resume_basic_info;
            }
        }
    // 0 marks that no tag matched. Android resource ids are never 0, so the value cannot collide
    // with a real layout.
    return 0;
  }

  /**
   * Converts a binding id to its property name by using the id directly as an index into
   * InnerBrLookup.sKeys. With the 24 names below, id 0 gives "_all", 12 gives "model" and 23 gives
   * "user", while 24 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // This bounds check keeps an out-of-range id from throwing ArrayIndexOutOfBoundsException and
    // returns null instead.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    /**
     * A nested static holder. The JVM initializes it, and builds the array, only the first time
     * sKeys is touched, which is the first in-range check in convertBrIdToString.
     */
    private static class InnerBrLookup {
    /**
     * The position of each name is its id, so the order is the mapping itself. Names run in
     * character-code order with "_all" at index 0, and inserting or removing an entry shifts every
     * later id by one, so the table must stay in step with the integer ids that callers pass in.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"adapter"
            ,"addr"
            ,"builder"
            ,"buttonVisible"
            ,"cancelListener"
            ,"cancelText"
            ,"confirmListener"
            ,"confirmText"
            ,"content"
            ,"date"
            ,"declarable"
            ,"model"
            ,"msg"
            ,"name"
            ,"opinion"
            ,"performance"
            ,"pos"
            ,"progress"
            ,"rank"
            ,"score"
            ,"title"
            ,"trx"
            ,"user"
            };
  }
}
