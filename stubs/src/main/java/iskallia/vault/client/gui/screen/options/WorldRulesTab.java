// Stand-in for the_vault's WorldRulesTab: the kind of tab that holds world rules.
package iskallia.vault.client.gui.screen.options;

public interface WorldRulesTab extends MenuTab {
}
