/*
 * Stand-in backend, account part: users, SMS codes, login (phone or QQ), register, reset, profile
 * changes, feedback and complaints, kept in memory. There is no SMS here: a code is printed and a test
 * reads it with smsCode(phone).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Accounts {

	static final class User {
		int id;
		String phone = "";
		String password = "";
		String nickname = "";
		String img = "";
		String uniqueid = "";
	}

	private static final String APP = "/app/moble/";
	private final StandInServer server;
	private final List<User> users = new ArrayList<User>();
	/** "type:phone" to the last code sent. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private int tokens;
	private int uploads;
	public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> complaints = new ArrayList<Map<String, String>>();

	Accounts(StandInServer server) {
		this.server = server;
		for (JsonElement element : server.catalogue.getAsJsonArray("users")) {
			JsonObject seed = element.getAsJsonObject();
			User user = add();
			user.phone = seed.get("phone").getAsString();
			user.password = seed.get("password").getAsString();
			user.nickname = seed.get("nickname").getAsString();
		}
		server.route(APP + "login.php", this::login);
		server.route(APP + "otherlogin.php", this::otherLogin);
		server.route(APP + "message.php", this::message);
		server.route(APP + "register.php", this::register);
		server.route(APP + "reset.php", this::reset);
		server.route(APP + "updatename.php", this::updateName);
		server.route(APP + "changehead.php", this::changeHead);
		server.route(APP + "updatepw.php", this::updatePassword);
		server.route(APP + "updatephone.php", this::updatePhone);
		server.route("/moble/feedback.php", this::feedback);
		server.route("/moble/complain.php", this::complain);
	}

	/** The unused SMS code sent to this phone (for register, else reset, else phone change), or null. */
	public String smsCode(String phone) {
		synchronized (server) {
			for (String type : new String[] { "1", "2", "3" }) {
				if (codes.containsKey(type + ":" + phone)) {
					return codes.get(type + ":" + phone);
				}
			}
			return null;
		}
	}

	private User add() {
		User user = new User();
		user.id = users.size() + 1;
		users.add(user);
		return user;
	}

	private User find(Predicate<User> match) {
		for (User user : users) {
			if (match.test(user)) {
				return user;
			}
		}
		return null;
	}

	User byId(String uid) {
		return find(user -> String.valueOf(user.id).equals(uid));
	}

	private User byPhone(String phone) {
		return phone.isEmpty() ? null : find(user -> user.phone.equals(phone));
	}

	private String token(User user) {
		return "token-" + user.id + "-" + (++tokens);
	}

	private Object loggedIn(User user) {
		Map<String, Object> message = new LinkedHashMap<String, Object>();
		message.put("u_id", String.valueOf(user.id));
		message.put("u_phone", user.phone);
		message.put("nickname", user.nickname);
		message.put("token", token(user));
		message.put("n_img", user.img);
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", message);
		return reply;
	}

	private Object login(StandInServer.Request request) {
		User user = byPhone(request.get("phone"));
		if (user == null) {
			return StandInServer.fail("该手机号未注册");
		}
		if (!user.password.equals(request.get("password"))) {
			return StandInServer.fail("密码错误");
		}
		return loggedIn(user);
	}

	private Object otherLogin(StandInServer.Request request) {
		String uniqueid = request.get("uniqueid");
		if (uniqueid.isEmpty()) {
			return StandInServer.fail("登录失败");
		}
		User user = find(each -> each.uniqueid.equals(uniqueid));
		if (user == null) {
			user = add();
			user.uniqueid = uniqueid;
			user.nickname = request.get("nickname");
			user.img = request.get("img");
		}
		return loggedIn(user);
	}

	/** type 1 register, 2 reset password, 3 change the bound phone. */
	private Object message(StandInServer.Request request) {
		String phone = request.get("phone");
		String type = request.get("type");
		if (!phone.matches("\\d{11}")) {
			return StandInServer.fail("手机号码格式不正确");
		}
		if (request.get("ck").isEmpty() || !type.matches("[123]")) {
			return StandInServer.fail("请求无效");
		}
		boolean known = byPhone(phone) != null;
		if (known && !type.equals("2")) {
			return StandInServer.fail("该手机号已注册");
		}
		if (!known && type.equals("2")) {
			return StandInServer.fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(type + ":" + phone, code);
		System.out.println("[stand-in SMS] to " + phone + ": " + code);
		return StandInServer.ok("验证码已发送");
	}

	/** Why a new password pair is refused, or null. */
	private static String passwordError(String password, String again) {
		if (password.length() < 6) {
			return "密码不能少于6位";
		}
		return password.equals(again) ? null : "两次输入的密码不一致";
	}

	/** Whether valcode is the code last sent to the phone for this type; a right code is used up. */
	private boolean takeCode(String type, String phone, String valcode) {
		boolean right = valcode.equals(codes.get(type + ":" + phone));
		if (right) {
			codes.remove(type + ":" + phone);
		}
		return right;
	}

	/** Checks the request's new password pair and SMS code; null when both are right. */
	private String checkPasswordAndCode(StandInServer.Request request, String type, String phone) {
		String error = passwordError(request.get("password"), request.get("againpass"));
		if (error == null && !takeCode(type, phone, request.get("valcode"))) {
			error = "验证码错误";
		}
		return error;
	}

	private Object register(StandInServer.Request request) {
		String phone = request.get("phone");
		if (byPhone(phone) != null) {
			return StandInServer.fail("该手机号已注册");
		}
		String error = checkPasswordAndCode(request, "1", phone);
		if (error != null) {
			return StandInServer.fail(error);
		}
		User user = add();
		user.phone = phone;
		user.password = request.get("password");
		return StandInServer.ok("注册成功");
	}

	private Object reset(StandInServer.Request request) {
		User user = byPhone(request.get("phone"));
		if (user == null) {
			return StandInServer.fail("该手机号未注册");
		}
		String error = checkPasswordAndCode(request, "2", user.phone);
		if (error != null) {
			return StandInServer.fail(error);
		}
		user.password = request.get("password");
		return StandInServer.ok("重置成功");
	}

	private Object updateName(StandInServer.Request request) {
		User user = byId(request.get("uid"));
		if (user == null) {
			return StandInServer.fail("请先登录");
		}
		if (request.get("nickname").isEmpty()) {
			return StandInServer.fail("昵称不能为空");
		}
		user.nickname = request.get("nickname");
		Map<String, Object> reply = StandInServer.ok("修改成功");
		reply.put("nickname", user.nickname);
		reply.put("token", token(user));
		return reply;
	}

	private Object changeHead(StandInServer.Request request) {
		User user = byId(request.get("uid"));
		if (user == null) {
			return StandInServer.fail("请先登录");
		}
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(request.get("img"));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		if (image.length == 0) {
			return StandInServer.fail("图片无效");
		}
		// the app caches avatars by file name across runs, so the upload time keeps names unique across starts
		user.img = server.storeImage("head_" + user.id + "_" + System.currentTimeMillis() + "_" + (++uploads) + ".jpg", image);
		Map<String, Object> reply = StandInServer.ok("头像修改成功");
		reply.put("img", user.img);
		reply.put("token", token(user));
		return reply;
	}

	private Object updatePassword(StandInServer.Request request) {
		User user = byId(request.get("uid"));
		if (user == null) {
			return StandInServer.fail("请先登录");
		}
		if (!user.password.equals(request.get("oldpw"))) {
			return StandInServer.fail("原密码错误");
		}
		String error = passwordError(request.get("newpw"), request.get("agnewpw"));
		if (error != null) {
			return StandInServer.fail(error);
		}
		user.password = request.get("newpw");
		return StandInServer.ok("密码修改成功");
	}

	private Object updatePhone(StandInServer.Request request) {
		User user = byId(request.get("uid"));
		if (user == null) {
			return StandInServer.fail("请先登录");
		}
		if (!user.password.equals(request.get("password"))) {
			return StandInServer.fail("密码错误");
		}
		String phone = request.get("phone");
		if (byPhone(phone) != null) {
			return StandInServer.fail("该手机号已注册");
		}
		if (!takeCode("3", phone, request.get("valcode"))) {
			return StandInServer.fail("验证码错误");
		}
		user.phone = phone;
		return StandInServer.ok("手机号修改成功");
	}

	private Object feedback(StandInServer.Request request) {
		if (request.get("think").isEmpty()) {
			return StandInServer.fail("反馈内容不能为空");
		}
		if (byId(request.get("uid")) == null) {
			return StandInServer.fail("请先登录");
		}
		feedbacks.add(new LinkedHashMap<String, String>(request.params));
		return StandInServer.ok("感谢您的反馈");
	}

	private Object complain(StandInServer.Request request) {
		if (byId(request.get("uid")) == null) {
			return StandInServer.fail("请先登录");
		}
		if (request.get("name").isEmpty() || request.get("addr").isEmpty() || request.get("content").isEmpty()) {
			return StandInServer.fail("投诉信息不完整");
		}
		complaints.add(new LinkedHashMap<String, String>(request.params));
		return StandInServer.ok("投诉已提交");
	}
}
