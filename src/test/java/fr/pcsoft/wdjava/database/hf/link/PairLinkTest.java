package fr.pcsoft.wdjava.database.hf.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.LocalFileTest;
import fr.pcsoft.wdjava.database.hf.QueryDescription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A link between two files, built from explicit parts. */
@RunWith(RobolectricTestRunner.class)
public class PairLinkTest
{
	@Test
	public void givesTheLinkedItemAndLeavesTheLinkedFileOnItsRecord()
	{
		QueryDescription account = LocalFileTest.localFile("account");
		QueryDescription jobs = LocalFileTest.localFile("jobs");
		assertTrue(WDAPIHF.hCreationSiInexistant(account).getBoolean() && WDAPIHF.hCreationSiInexistant(jobs).getBoolean());
		LocalFileTest.insert(account, "accref, account_password", "B1", "pwB1");
		LocalFileTest.insert(account, "accref, account_password", "B2", "pwB2");
		LocalFileTest.insert(jobs, "accref, cust_accref", "B2", "C9");
		WDAPIHF.hLitRecherchePremier(jobs, WDAPIHF.getRubriqueSansCasseNiAccent("cust_accref"), new WDChaine("C9"));
		WDAPIHF.hLitRecherchePremier(account, WDAPIHF.getRubriqueSansCasseNiAccent("accref"), new WDChaine("B1"));

		PairLink link = new PairLink("jobs", "accref", "account", "accref", "account_password");

		assertEquals("pwB2", link.getValue().getString());
		assertEquals("B1", account.getRubriqueSansCasseNiAccent("accref").getString());
	}

	@Test
	public void namingAnItemOfAFileThatIsNotThereTurnsTheLinkOff()
	{
		Link[] links = { new SimpleLink("nofile", "accref"), new PairLink("jobs", "accref", "nofile", "accref", "account_password"),
			new TripleLink("jobs", "accref", "account", "accref", "account_password", "nofile", "accref", "account_valid") };
		for (Link link : links)
		{
			link.setName("accref");
			assertFalse(link.isEnabled());
		}
	}
}
