/*
 * Builds the ordered list of course service entries. getDefaultService creates one entry per
 * service, each carrying the past flag. getServicesFromApi then marks entries hidden by SKU, the
 * API hide list or the class type, keeps only the visible ones, and copies open, status and reason
 * values from the API bean into the four services whose execute logic reads them.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import com.evdanix.cyleria.entity.ClassServiceAndStatusBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;

import java.util.ArrayList;
import java.util.List;

import app.download.ClassTypeHelper;

/**
 * 我的服务工具类，构造服务列表
 */

public class MyServiceUtilsNew {

    private final String HIDE_TYPE_DROPOUT = "dropout";
    private final String HIDE_TYPE_SWITCH = "change";
    private final String HIDE_TYPE_RESTUDY = "rebuild";
    private final String HIDE_TYPE_AUDIT = "audit";

    /**
     * 获取默认服务列表
     *
     * @param isPast 是否为过期课程
     */
    public static List<AbsServiceNew> getDefaultService(boolean isPast) {
        // The insertion order here is the order the entries keep in the returned list.
        List<AbsServiceNew> services = new ArrayList<>();
        services.add(new ClassNoticeNew().setPast(isPast));
        services.add(new IntegralCenterNew().setPast(isPast));
        services.add(new SwitchClassNew().setPast(isPast));
        services.add(new RestudyNew().setPast(isPast));
        services.add(new QueryResultsNew().setPast(isPast));
        services.add(new DropoutNew().setPast(isPast));
        services.add(new CloseClassNew().setPast(isPast));
        services.add(new ConsultNew().setPast(isPast));
        // The device-check entry exists only while this frame-helper flag is true, so the
        // class-type check below can only remove it, never add it.
        if (TormeVelFrameHelper.getInstance().isShowClassCheck()) {
            services.add(new CheckNew().setPast(isPast));
        }
        return services;
    }

    /**
     * 根据接口返回构建可显示的服务列表，并填入各服务的状态
     *
     * @param bean      服务接口的返回，含隐藏服务与状态
     * @param classBean 班级信息，用于判断过期、积分服务和设备检测的显示
     */
    public static List<AbsServiceNew> getServicesFromApi(ClassServiceAndStatusBean bean, ClassListBean classBean) {
        // hide may be null or empty, and the loop below skips matching in that case.
        List<String> hide = bean.getHide();
        //获取默认的班级服务列表
        List<AbsServiceNew> services = getDefaultService(classBean.getType() == 6);

        for (AbsServiceNew service : services) {
            //根据skuid判断积分服务的显示
            if (service instanceof IntegralCenterNew && !TormeVelFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId())) {
                service.setShow(false);
            }

            //判断该服务是否需要隐藏
            if (hide != null && hide.size() > 0) {
                for (String hideItem : hide) {
                    //如果隐藏列表中包含的信息与该服务的ALIAS相同
                    if (service.getAlias().equals(hideItem)) {
                        service.setShow(false);
                    }
                }
            }

            if (service instanceof CheckNew) {
                // The device-check entry stays visible only when resolveClassType returns 2.
                if (ClassTypeHelper.resolveClassType(classBean) != 2) {
                    service.setShow(false);
                }
            }


        }

        // The filter runs after all hide rules, so a single false from any rule removes the entry.
        List<AbsServiceNew> showList = new ArrayList<>();
        for (AbsServiceNew service : services) {
            if (service.isShow()) {
                showList.add(service);
            }
        }

        // Only visible entries receive API state. The if-else chain matches each service by type,
        // and other services keep whatever defaults they have.
        for (AbsServiceNew service : showList) {

            if (service instanceof DropoutNew) {
                DropoutNew apply = (DropoutNew) service;
                apply.setStatus(bean.getClassDropOutStatus());
                apply.setIsOpen(bean.getDropout());
                apply.setReason(bean.getDropoutReason());
            } else if (service instanceof SwitchClassNew) {
                SwitchClassNew apply = (SwitchClassNew) service;
                apply.setStatus(bean.getClassStudentChangeStatus());
                apply.setIsOpen(bean.getChange());
                apply.setReason(bean.getChangeReason());
            } else if (service instanceof RestudyNew) {
                RestudyNew apply = (RestudyNew) service;
                apply.setStatus(bean.getClassRebuildStatus());
                apply.setIsOpen(bean.getRebuild());
                apply.setReason(bean.getRebuildReason());
            } else if (service instanceof CloseClassNew){
                CloseClassNew closeClassNew = (CloseClassNew)service;
                closeClassNew.setReason(bean.getCloseReason());
                closeClassNew.setIsOpen(bean.getClose());
            }
        }
        return showList;
    }
}
