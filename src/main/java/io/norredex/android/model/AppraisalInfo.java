/*
 * Groups the five kinds of appraisal item into separate lists of AppraiseWrapper, one list for
 * each kind. Each list starts as an empty ArrayList, and each getter returns that same list
 * object, not a copy.
 */
package io.norredex.android.model;

import java.util.ArrayList;
import java.util.List;

public class AppraisalInfo {
    private List<AppraiseWrapper> scores = new ArrayList<>();
    private List<AppraiseWrapper> performances = new ArrayList<>();
    private List<AppraiseWrapper> attendances = new ArrayList<>();
    private List<AppraiseWrapper> stimulates = new ArrayList<>();
    private List<AppraiseWrapper> evaluations = new ArrayList<>();

    public List<AppraiseWrapper> getScores() {
        return scores;
    }

    public List<AppraiseWrapper> getPerformances() {
        return performances;
    }

    public List<AppraiseWrapper> getAttendances() {
        return attendances;
    }

    public List<AppraiseWrapper> getStimulates() {
        return stimulates;
    }

    public List<AppraiseWrapper> getEvaluations() {
        return evaluations;
    }
}
