package io.norredex.android.model;

/**
 * An employee's opinion on an appraisal: 1 agree, 2 disagree.
 */
public class AppraiseOpinion {
    private int opinion;

    public AppraiseOpinion(int opinion) {
        this.opinion = opinion;
    }

    public int getOpinion() {
        return opinion;
    }
}
