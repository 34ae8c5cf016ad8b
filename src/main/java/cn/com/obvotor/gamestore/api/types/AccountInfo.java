/*
 * Holder for an email and password; the one-argument constructor leaves password null.
 */
package cn.com.obvotor.gamestore.api.types;

public class AccountInfo {
	public String email;
	public String password;

	public AccountInfo() {
		super();
	}

	public AccountInfo(String email, String password) {
		super();
		this.email = email;
		this.password = password;
	}

	public AccountInfo(String email) {
		super();
		this.email = email;
	}

}
