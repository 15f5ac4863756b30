/*
 * Carries the solve state of a help post: whether it can be solved, whether it is solved, the
 * solver, action buttons, thanked users, a state label and two button texts. The class holds no
 * logic of its own. Choosing between the solving and solved texts, and replacing PLACEHOLDER_USER
 * inside the solved text, are left to the code that reads these fields.
 */
package top.ejj.jwh.module.dynamic.model;

import com.base.model.User;

import java.io.Serializable;
import java.util.List;

public class DynamicSolver implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String PLACEHOLDER_USER = "_user_";//占位符

    private boolean canSolve;
    private boolean isSolved;
    private String solver;
    private List<Action> buttons;
    private List<User> users;// 感谢的人
    private String stateName;//状态 如：待解决/已解决
    private String solvingButtonText;
    private String solvedButtonText;//（已解决状态）感谢XXX人，需要动态替换占位符为头像

    public boolean isCanSolve() {
        return canSolve;
    }

    public void setCanSolve(boolean canSolve) {
        this.canSolve = canSolve;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getSolver() {
        return solver;
    }

    public void setSolver(String solver) {
        this.solver = solver;
    }

    public boolean isSolved() {
        return isSolved;
    }

    public void setSolved(boolean solved) {
        isSolved = solved;
    }

    public String getSolvingButtonText() {
        return solvingButtonText;
    }

    public void setSolvingButtonText(String solvingButtonText) {
        this.solvingButtonText = solvingButtonText;
    }

    public String getSolvedButtonText() {
        return solvedButtonText;
    }

    public void setSolvedButtonText(String solvedButtonText) {
        this.solvedButtonText = solvedButtonText;
    }

    public List<Action> getButtons() {
        return buttons;
    }

    public void setButtons(List<Action> buttons) {
        this.buttons = buttons;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Each action button carries nothing but its label text.
     */
    public static class Action implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


}
