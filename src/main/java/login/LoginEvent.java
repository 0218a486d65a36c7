/*
 * Event carrying a login outcome; success is true only when constructed with true.
 */
package login;

/**
 * @Description 登录成功事件
 */
public class LoginEvent {
    boolean success=false;

    public LoginEvent(boolean s){
        if (s){
            success=true;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
