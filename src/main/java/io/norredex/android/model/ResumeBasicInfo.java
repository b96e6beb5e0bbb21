package io.norredex.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An employee's record at one company, each list newest first.
 */
public class ResumeBasicInfo {
    private List<ResumeBasicItem> departments = new ArrayList<>();
    private List<ResumeBasicItem> positions = new ArrayList<>();
    private List<ResumeBasicItem> salarys = new ArrayList<>();
    private List<ResumeBasicItem> disputes = new ArrayList<>();
    private List<ResumeBasicItem> contracts = new ArrayList<>();

    public List<ResumeBasicItem> getDepartments() {
        return departments;
    }

    public List<ResumeBasicItem> getPositions() {
        return positions;
    }

    public List<ResumeBasicItem> getSalarys() {
        return salarys;
    }

    public List<ResumeBasicItem> getDisputes() {
        return disputes;
    }

    public List<ResumeBasicItem> getContracts() {
        return contracts;
    }

    /**
     * One department, position, salary, dispute or contract entry. end_at is not sent: the list
     * screen sets it from the next newer entry.
     */
    public static class ResumeBasicItem implements Serializable {
        private Department department;
        private String position_name;
        private double salary;
        private int employee_user_id;
        private String dispute_name;
        private String result;
        private String result_at;
        private List<Attachment> attachments = new ArrayList<>();
        private String contract_signed_at;
        private String contract_ended_at;
        private String created_at;
        private transient String end_at;

        public Department getDepartment() {
            return department;
        }

        public String getPositionName() {
            return position_name;
        }

        public double getSalary() {
            return salary;
        }

        public int getEmployeeUserId() {
            return employee_user_id;
        }

        public String getDisputeName() {
            return dispute_name;
        }

        public String getResult() {
            return result;
        }

        public String getResultAt() {
            return result_at;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public String getContractSignedAt() {
            return contract_signed_at;
        }

        public String getContractEndedAt() {
            return contract_ended_at;
        }

        public String getCreatedAt() {
            return created_at;
        }

        public void setCreatedAt(String createdAt) {
            this.created_at = createdAt;
        }

        public String getEndAt() {
            return end_at;
        }

        public void setEndAt(String endAt) {
            this.end_at = endAt;
        }

        /**
         * "2018-03-05 09:30:00" becomes "2018.03.05".
         */
        public void reformatCreateDate() {
            if (created_at != null) {
                created_at = created_at.split(" ")[0].replaceAll("-", ".");
            }
        }
    }

    public static class Department implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Attachment implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
