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

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
