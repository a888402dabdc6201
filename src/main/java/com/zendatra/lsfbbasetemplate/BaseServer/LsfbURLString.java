/*
 * Holds the server base address and builds each endpoint URL by appending a fixed path to it.
 * Build returns one shared instance, so setBASEURL on it changes the URLs every service class gets
 * afterwards. Until it is set, BASEURL is empty and each method returns only its path. It also
 * defines the reply codes that services compare against.
 */
package com.zendatra.lsfbbasetemplate.BaseServer;

/**
 * 服务器地址 Url集合
 */
public class LsfbURLString {
    /**
     * Compared with the event code by the services to decide success.
     */
    public static final int CODE_SUCCESS = 200;//鉴权成功
    public static final int CODE_OTHERLOGIN_NOREG = 202; // 第三方登陆用户还未注册过

    private static LsfbURLString URLString = new LsfbURLString();//单例

    /**
     * Read on every call rather than joined into the paths once, so a change applies to the next
     * URL built.
     */
    public String BASEURL = "";//服务器地址

    /**
     * 设置服务器地址
     *
     * @param BASEURL
     */
    public void setBASEURL(String BASEURL) {
        this.BASEURL = BASEURL;
    }

    /**
     * ============== 连接后缀
     */

    /**
     * 登录
     *
     * @return BASEURL + /Template/register/act/logonin
     */
    public String LOGIN() {
        // Plain concatenation: a base ending in a slash produces a double slash before the path.
        return BASEURL + "/Template/register/act/logonin";
    }

    /**
     * 注册获取验证码
     *
     * @return
     */
    public final String GETCHECKCODE() {
        return BASEURL + "/Template/register/act/checkcode";
    }

    /**
     * 注册
     *
     * @return
     */
    public final String REGISTER() {
        return BASEURL + "/Template/register/act/register";
    }

    /**
     * 忘记密码获取验证码
     *
     * @return
     */
    public final String GETCHECKCODE_FORGETPWD() {
        return BASEURL + "/Template/register/act/forgetpwd";
    }

    /**
     * 忘记密码
     *
     * @return
     */
    public final String FORGETPWD() {
        return BASEURL + "/Template/register/act/forgetpwdpost";
    }

    /**
     * 反馈
     * @return
     */
    public final String FEEDBACK(){
        return BASEURL+"/Template/singer/act/feedback";
    }

    /**
     * 第三方登陆后检查是否注册过的接口
     * @return
     */
    public final String OTHERLOGONCHECK(){ return BASEURL+"/Template/register/act/logoninsf";}

    /**
     * 第三方登陆注册接口
     *
     * @return
     */
    public final String OTHERLOGONRG(){return BASEURL+"/Template/register/act/logoninsfpost";}

    /**
     * 图片上传接口
     * @return
     */
    public final String UPLOADS(){ return BASEURL+"/Template/imgupload";}

    /**
     * 崩溃日志上传
     * @return
     */
    public final String SUBMITCRASH(){return BASEURL+"/Template/register/act/CrashRecord";}

    /**============= 对外调用
     *
     */

    /**
     * 获取实例
     *
     * @return
     */
    public static LsfbURLString Build() {
        // Always the same instance, created when the class loads.
        return URLString;
    }

}
