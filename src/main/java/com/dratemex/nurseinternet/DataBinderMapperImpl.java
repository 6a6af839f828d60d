/*
 * Maps layout resource ids and view tags to the binding classes of this package's seven
 * data-binding layouts. getDataBinder turns the resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to a resource id, and convertBrIdToString
 * turns BR ids into names. collectDependencies returns the mappers of the other packages, which
 * cover layouts that are not in this list.
 */
package com.dratemex.nurseinternet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dratemex.nurseinternet.databinding.ActBindMonitorBindingImpl;
import com.dratemex.nurseinternet.databinding.ActInspectReportBindingImpl;
import com.dratemex.nurseinternet.databinding.ActSmartFaceLoginBindingImpl;
import com.dratemex.nurseinternet.databinding.ActSmartWelcomeBindingImpl;
import com.dratemex.nurseinternet.databinding.FragCheckReportDetailBindingImpl;
import com.dratemex.nurseinternet.databinding.FragCostBindingImpl;
import com.dratemex.nurseinternet.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTBINDMONITOR = 1;

  private static final int LAYOUT_ACTINSPECTREPORT = 2;

  private static final int LAYOUT_ACTSMARTFACELOGIN = 3;

  private static final int LAYOUT_ACTSMARTWELCOME = 4;

  private static final int LAYOUT_FRAGCHECKREPORTDETAIL = 5;

  private static final int LAYOUT_FRAGCOST = 6;

  private static final int LAYOUT_LAYOUTTOOLBAR = 7;

  /**
   * Maps R.layout ids to the local constants 1 to 7; SparseIntArray.get returns 0 for an unknown
   * key, and that is why the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_monitor, LAYOUT_ACTBINDMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_inspect_report, LAYOUT_ACTINSPECTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_smart_face_login, LAYOUT_ACTSMARTFACELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_smart_welcome, LAYOUT_ACTSMARTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_check_report_detail, LAYOUT_FRAGCHECKREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_cost, LAYOUT_FRAGCOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout is not one of these seven, so the method falls through and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout listed here must carry a tag on its root view, and a missing tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTBINDMONITOR: {
          // The tag must equal the layout's name with the _0 suffix; for example, act_bind_monitor
          // with any other tag throws IllegalArgumentException rather than returning null.
          if ("layout/act_bind_monitor_0".equals(tag)) {
            return new ActBindMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bind_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINSPECTREPORT: {
          if ("layout/act_inspect_report_0".equals(tag)) {
            return new ActInspectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_inspect_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSMARTFACELOGIN: {
          if ("layout/act_smart_face_login_0".equals(tag)) {
            return new ActSmartFaceLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_smart_face_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSMARTWELCOME: {
          if ("layout/act_smart_welcome_0".equals(tag)) {
            return new ActSmartWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_smart_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCHECKREPORTDETAIL: {
          if ("layout/frag_check_report_detail_0".equals(tag)) {
            return new FragCheckReportDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_check_report_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCOST: {
          if ("layout/frag_cost_0".equals(tag)) {
            return new FragCostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_cost is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here has a case for several root views, so even a known layout whose first view is
    // tagged returns null; only a missing tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0, the same not-found value the sparse lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, with the mappers that cover the other packages' layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dratemex.irongcloud.DataBinderMapperImpl());
    result.add(new com.dratemex.mvp.DataBinderMapperImpl());
    result.add(new com.cyrorel.mvvm.rabbit.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder class keeps the name table unloaded until convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The reverse of the tag strings that getDataBinder checks; each key must equal the string
   * compared there, or getLayoutId and getDataBinder will disagree about the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/act_bind_monitor_0", R.layout.act_bind_monitor);
      sKeys.put("layout/act_inspect_report_0", R.layout.act_inspect_report);
      sKeys.put("layout/act_smart_face_login_0", R.layout.act_smart_face_login);
      sKeys.put("layout/act_smart_welcome_0", R.layout.act_smart_welcome);
      sKeys.put("layout/frag_check_report_detail_0", R.layout.frag_check_report_detail);
      sKeys.put("layout/frag_cost_0", R.layout.frag_cost);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
    }
  }
}
