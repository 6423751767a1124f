/*
 * Reuses the reschedule screen in appointment mode by setting activityType to true.
 */
package com.welvitor.csdw.activities.workorder.complain;

/**
 * 集客申告无预约时间的预约
 */
public class JKComplainAppointNoTimeActivity extends JKComplainChangeTimeActivity {

  @Override
  protected void setActivityType() {
    activityType = true;
  }
}
