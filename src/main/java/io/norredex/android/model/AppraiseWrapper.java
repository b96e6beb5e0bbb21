/*
 * Holds one appraisal entry and derives two states from it. isDeclared checks whether any opinion
 * is present. isDeclarable parses the parent appraisal's created_at, adds one month and compares
 * the result with the current time. Unit and Appraise only carry values.
 */
package io.norredex.android.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One appraisal item (score, performance, attendance, stimulate or evaluation) with the appraisal
 * it belongs to and the employee's opinions on it, oldest first.
 */
public class AppraiseWrapper {
    private int id;
    private int appraise_id;
    private float score;
    private int ranking;
    private String performance;
    private Unit unit;
    private int show_performance;
    private String stimulate;
    private String evaluation;
    /**
     * Starts empty, so unless a value replaces it, isDeclared reads false instead of meeting null.
     */
    private List<AppraiseOpinion> opinion = new ArrayList<>();
    private Appraise appraise;

    public int getId() {
        return id;
    }

    public int getAppraiseId() {
        return appraise_id;
    }

    public float getScore() {
        return score;
    }

    public int getRanking() {
        return ranking;
    }

    public String getPerformance() {
        return performance;
    }

    public Unit getUnit() {
        return unit;
    }

    public int getShowPerformance() {
        return show_performance;
    }

    public String getStimulate() {
        return stimulate;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public List<AppraiseOpinion> getOpinion() {
        return opinion;
    }

    public Appraise getAppraise() {
        return appraise;
    }

    /**
     * An opinion may be given within one month after the appraisal was issued.
     */
    public boolean isDeclarable() {
        try {
            Calendar deadline = Calendar.getInstance();
            // The text must match the pattern and is read in the device's default time zone; only
            // a ParseException is turned into false.
            deadline.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(appraise.getCreatedAt()));
            // Calendar.add clamps the day, so an appraisal issued on day 31 of a month closes on
            // the last day of the next month.
            deadline.add(Calendar.MONTH, 1);
            // after is strict, so at the exact deadline the window is already closed.
            return deadline.after(Calendar.getInstance());
        } catch (ParseException e) {
            // A timestamp that cannot be parsed counts as closed.
            return false;
        }
    }

    public boolean isDeclared() {
        // Any opinion counts, whether it is 1 or 2.
        return opinion.size() > 0;
    }

    public static class Unit {
        private String unit;

        public String getUnit() {
            return unit;
        }
    }

    /**
     * period_type: 1 month, 2 quarter, 3 year.
     */
    public static class Appraise {
        private int year;
        private int month;
        private int quarter;
        private int period_type;
        private int employee_user_id;
        private String created_at;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getQuarter() {
            return quarter;
        }

        public int getPeriodType() {
            return period_type;
        }

        public int getEmployeeUserId() {
            return employee_user_id;
        }

        public String getCreatedAt() {
            return created_at;
        }
    }
}
