package elrivan.auto.gamemode;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

//reads the newest version and its link from the plugin's files feed.
public class UpdateChecker {
	private AutoGamemode plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(AutoGamemode plugin, String url) {
		this.plugin = plugin;
		this.url = url;
	}

	//the feed's first item is the newest; a feed that can't be read needs no update.
	public boolean updateNeeded() {
		try {
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url).getElementsByTagName("item").item(0);
			version = item.getElementsByTagName("title").item(0).getTextContent();
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(plugin.getDescription().getVersion());
		} catch (Exception e) {
			System.out.println(e);
			return false;
		}
	}

	public String getVersion() {
		return version;
	}

	public String getLink() {
		return link;
	}
}
