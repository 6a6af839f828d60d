/*
 * Plain holder for one order's billing fields. Every field is a non-null string that starts empty,
 * so an unset value never reads as null.
 */
package com.dratemex.smart.performBilling

class PerformBillingAdavice {
   var groupStr:String=""
   var orderMainId:String=""
   var orderName:String=""
   var firstExeTimes:String=""
   var inNurseOrderId:String=""
   var spec:String=""
   var dosage:String=""
   var orderType:String=""
   var orderProp:String=""
   var frequencyName:String=""
   var usageName:String=""
   var exeDeptName:String=""
   var insertTime:String=""

}
