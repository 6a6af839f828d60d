/*
 * Data model (Gson target): an uncompleted step of a clinical pathway; the server sends it with the same
 * fields as a pathway serial (ClinicalPathWaySerialModel).
 */
package com.dratemex.model;

public class UnCompletePathway extends ClinicalPathWaySerialModel {
}
