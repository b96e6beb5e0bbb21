/*
 * Declares Retrofit form-encoded POSTs for employee data: the base profile, a company's appraisal
 * of the employee, a renewed appraisal opinion and the employee's company history. Each reply is
 * wrapped in RespRet.
 */
package io.norredex.android.api;

import io.reactivex.Observable;
import io.norredex.android.model.AppraisalInfo;
import io.norredex.android.model.Employee;
import io.norredex.android.model.JobRecord;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.network.RespRet;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls scoped to a company take the company user id as an int, while the employee user id is
 * always sent as a String.
 */
public interface EmployeeService {

    /**
     * 获取个人基本信息
     */
    @FormUrlEncoded
    @POST("employees/info/base")
    Observable<RespRet<Employee>> getEmployeeInfo(@Field("employee_user_id") String userId);

    /**
     * 雇员与公司建立联系后的信息查询--基本信息查询
     */

    @FormUrlEncoded
    @POST("employee/appraises/base")
    Observable<RespRet<ResumeBasicInfo>> getAppraiseBaseInfo(@Field("employee_user_id") String userId, @Field("company_user_id") int company);

    /**
     * 员工--再次请求公司对自己的评价记录
     */
    @FormUrlEncoded
    @POST("appraise/opinion/renew")
    Observable<RespRet<List>> renewOpinion(@Field("employee_user_id") String userId, @Field("appraise_id") int
            appraiseId, @Field("opinion") int opinion, @Field("type") String type);

    /**
     * Lists the companies the employee has been linked with, as JobRecord entries, keyed only by
     * the employee user id.
     */
    @FormUrlEncoded
    @POST("other/employee/company/lists")
    Observable<RespRet<List<JobRecord>>> getCompanyRecords(@Field("employee_user_id") String userId);


    /**
     * 雇员与公司建立联系后的信息查询--公司对雇员的评价
     */
    @FormUrlEncoded
    @POST("employee/appraises")
    Observable<RespRet<AppraisalInfo>> getAppraises(@Field("employee_user_id") String userId, @Field("company_user_id") int
            company);

}
