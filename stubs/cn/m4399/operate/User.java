package cn.m4399.operate;

/** Stand-in for the 4399 operate SDK's signed-in account: its uid and its state (the login token). */
public class User {
	private final String uid;
	private final String state;

	public User(String uid, String state) {
		this.uid = uid;
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public String getState() {
		return state;
	}
}
