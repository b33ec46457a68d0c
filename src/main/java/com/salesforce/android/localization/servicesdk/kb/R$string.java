/*
 * Int resource identifiers for the knowledge-base screens' strings, gathered on a class that
 * cannot be instantiated. Callers hand these ids to Android resource lookups, which return the
 * text for the current configuration.
 */
package com.salesforce.android.localization.servicesdk.kb;

public final class R$string {
  /**
   * Each field is a static final int constant, so its value is copied into every class that reads
   * it at compile time. Reading classes must be compiled again to see a changed value.
   */
  public static final int knowledge_action_close = 0x7f12058b;

  public static final int knowledge_action_minimize = 0x7f12058c;

  public static final int knowledge_action_search = 0x7f12058d;

  public static final int knowledge_article_is_empty = 0x7f12058e;

  public static final int knowledge_article_is_empty_subtext = 0x7f12058f;

  public static final int knowledge_category_category_header = 0x7f120590;

  public static final int knowledge_category_is_empty = 0x7f120591;

  public static final int knowledge_category_is_empty_subtext = 0x7f120592;

  public static final int knowledge_category_see_more = 0x7f120593;

  public static final int knowledge_error = 0x7f120594;

  public static final int knowledge_error_subtext = 0x7f120595;

  public static final int knowledge_home_expand = 0x7f120596;

  public static final int knowledge_home_expanded = 0x7f120597;

  public static final int knowledge_home_label = 0x7f120598;

  public static final int knowledge_home_showMore = 0x7f120599;

  public static final int knowledge_loading = 0x7f12059a;

  public static final int knowledge_network_error = 0x7f12059b;

  public static final int knowledge_network_error_subtext = 0x7f12059c;

  public static final int knowledge_search_description = 0x7f12059d;

  public static final int knowledge_search_empty_description = 0x7f12059e;

  public static final int knowledge_search_empty_title = 0x7f12059f;

  public static final int knowledge_search_hint = 0x7f1205a0;

  public static final int knowledge_search_title = 0x7f1205a1;

  /**
   * This id is used exactly like the knowledge_ ids above. Its value is outside their consecutive
   * run, so no id here should be computed from another.
   */
  public static final int salesforce_close_minimize_view_content_description = 0x7f120b4a;

  /**
   * The private constructor stops anyone from creating an instance, leaving the class as a holder
   * of constants only.
   */
  private R$string() {
  }
}
