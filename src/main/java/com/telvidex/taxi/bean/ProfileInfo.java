package com.telvidex.taxi.bean;

/** A store type from the server (nickname = type, signature = selected button URL, avatarUrl = logo URL, email = default button URL). */
public class ProfileInfo {
	private String nickname;
	private String signature;
	private String avatarUrl;
	private String email;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getEmail() {
		return email;
	}
}
