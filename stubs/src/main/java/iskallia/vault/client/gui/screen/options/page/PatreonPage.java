// Stand-in for the_vault's PatreonPage: the Patreon subview.
package iskallia.vault.client.gui.screen.options.page;

import iskallia.vault.client.gui.screen.options.OptionsMenu;
import iskallia.vault.client.gui.screen.options.row.HintRow;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import java.util.ArrayList;
import java.util.List;

public class PatreonPage implements OptionsPage {
    @Override
    public String title() {
        return "Patreon";
    }

    @Override
    public String scrollKey() {
        return "patreon";
    }

    @Override
    public List<OptionsRow> rows(OptionsMenu menu) {
        return new ArrayList<>(List.of(new HintRow("Patreon tiers")));
    }
}
