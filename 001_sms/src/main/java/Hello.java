/*
 * Gets the engine factory for one fixed account, logs in once, and prints whether loginEngin
 * returned zero (success).
 */
import com.sms.impl.GSTEngineFactory;

public class Hello {
	public static void main(String[] args) {
		// 创建引擎工厂对象，获得连接
		GSTEngineFactory fac = GSTEngineFactory.getInstance("cyx", "456");
		// 登陆引擎
		System.out.println("【用户登陆】");
		if(fac.loginEngin()==0){
			System.out.println("【用户登陆】成功连接!");
		}else {
			System.out.println("【用户登陆】连接失败!");
		}
	}
}
