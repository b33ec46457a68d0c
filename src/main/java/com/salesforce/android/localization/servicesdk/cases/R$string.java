/*
 * Resource identifiers for the cases screens' strings, exposed as int constants on a class that
 * cannot be instantiated. Code passes these ids to Android resource lookups such as getString
 * instead of using the numbers directly.
 */
package com.salesforce.android.localization.servicesdk.cases;

/**
 * Holds only static final int fields, which Java treats as compile-time constants and copies into
 * each class that reads them; a changed value here reaches a caller only when that caller is
 * compiled again.
 */
public final class R$string {
  /**
   * The constants below are identifiers, not text. The text each one names is chosen from the
   * app's resources at lookup time, so the same id can yield different strings for different
   * device locales.
   */
  public static final int case_discard_case_confirmation_dialog_message_text = 0x7f1201b8;

  public static final int case_notification_channel_id = 0x7f1201b9;

  public static final int case_notification_channel_name = 0x7f1201ba;

  public static final int cases_cancel_button_text = 0x7f1201bb;

  public static final int cases_case_create_error_snackbar_text = 0x7f1201bc;

  public static final int cases_case_created_success_message_sub_text = 0x7f1201bd;

  public static final int cases_case_created_success_message_text = 0x7f1201be;

  public static final int cases_case_feed_default_title_text = 0x7f1201bf;

  public static final int cases_case_list_item_removed_snackbar_message_text = 0x7f1201c0;

  public static final int cases_case_list_out_of_date_snackbar_text = 0x7f1201c1;

  public static final int cases_case_list_view_empty_message_text = 0x7f1201c2;

  public static final int cases_case_publisher_view_title = 0x7f1201c3;

  public static final int cases_close_button_text = 0x7f1201c4;

  public static final int cases_continue_button_text = 0x7f1201c5;

  public static final int cases_create_new_case_button_content_description = 0x7f1201c6;

  public static final int cases_creating_case_progress_dialog_message_text = 0x7f1201c7;

  public static final int cases_creating_case_progress_dialog_title_text = 0x7f1201c8;

  public static final int cases_discard_case_confirmation_dialog_title_text = 0x7f1201c9;

  public static final int cases_generic_error_subtitle_text = 0x7f1201ca;

  public static final int cases_generic_error_title_text = 0x7f1201cb;

  public static final int cases_horizontal_rule_today_text = 0x7f1201cc;

  public static final int cases_list_view_error_subtitle_text = 0x7f1201cd;

  public static final int cases_navigate_back_content_description = 0x7f1201ce;

  public static final int cases_network_error_subtitle_text = 0x7f1201cf;

  public static final int cases_network_error_title_text = 0x7f1201d0;

  public static final int cases_post_comment_error_snackbar_text = 0x7f1201d1;

  public static final int cases_send_item_title_text = 0x7f1201d2;

  public static final int cases_snackbar_refresh_action_text = 0x7f1201d3;

  public static final int cases_snackbar_retry_action_text = 0x7f1201d4;

  public static final int cases_snackbar_undo_action_text = 0x7f1201d5;

  public static final int cases_timestamp_just_now_text = 0x7f1201d6;

  public static final int cases_unread_indicator_content_description = 0x7f1201d7;

  /**
   * The three validation ids sit next to each other, but nothing here links them. Any grouping or
   * fallback between them belongs to the code that looks them up.
   */
  public static final int cases_validation_error_field_required_text = 0x7f1201d8;

  public static final int cases_validation_error_invalid_field_text = 0x7f1201d9;

  public static final int cases_validation_error_length_invalid_text = 0x7f1201da;

  /**
   * The salesforce_ ids are looked up in exactly the same way as the cases_ ids above. Their
   * values do not follow on from the cases_ block, so no code should derive one id by adding an
   * offset to another.
   */
  public static final int salesforce_message_input_hint = 0x7f120b4b;

  public static final int salesforce_received_message_footer_separator = 0x7f120b4c;

  public static final int salesforce_select_photo_content_description = 0x7f120b4d;

  public static final int salesforce_send_message_content_description = 0x7f120b4e;

  public static final int salesforce_sent_photo_content_description = 0x7f120b4f;

  /**
   * A private constructor with no body means the class exists only as a namespace for the
   * constants.
   */
  private R$string() {
  }
}
