### SQL templates of the org databases (none are looked up by key yet)
