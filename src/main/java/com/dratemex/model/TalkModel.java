/*
 * Data model (Gson target): the server sends it with the same split-rule fields as ShareRuleModel.
 */
package com.dratemex.model;

public class TalkModel extends ShareRuleModel {
}
